#!/usr/bin/env bash
# Unpacks the AAR dependencies, makes R with aapt, writes Robolectric's test config and makes the
# web API stand-in's certificate and hosts file. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-unpacked $T/api

res_args=()
packages=()
for scope_dir in $T/aars/*; do
  scope=$(basename "$scope_dir")
  dest=$T/classes
  [ "$scope" = test ] && dest=$T/test-classes
  for aar in "$scope_dir"/*.aar; do
    out=$T/aar-unpacked/$scope/$(basename "$aar" .aar)
    rm -rf "$out" && mkdir -p "$out"
    unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -q -o "$jar" -x 'META-INF/*' -d "$dest" || [ $? -eq 11 ]
    done
    if [ "$scope" != test ]; then
      [ -d "$out/res" ] && res_args+=(-S "$out/res")
      if [ -s "$out/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" "${assets[@]}" -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.welranor.webiplus
PROPS

# The web API stand-in answers for the app's own hosts: they resolve to this machine through the
# hosts file, and its self-signed certificate is trusted through the trust store.
hosts="learning-api.example api.example api.service.example"
echo "127.0.0.1 localhost $hosts" > $T/api/hosts
if [ ! -f $T/api/truststore.jks ]; then
  keytool -genkeypair -alias api -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:learning-api.example,dns:api.example,dns:api.service.example \
    -storetype PKCS12 -keystore $T/api/server.p12 -storepass changeit -keypass changeit
  keytool -exportcert -alias api -keystore $T/api/server.p12 -storepass changeit -file $T/api/server.cer
  keytool -importcert -noprompt -alias api -file $T/api/server.cer -keystore $T/api/truststore.jks \
    -storetype JKS -storepass changeit
fi
