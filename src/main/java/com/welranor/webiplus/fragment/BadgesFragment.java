/*
 * Shows one badge from the name and image URL that newInstance places in its arguments. It loads
 * the image through the shared Universal Image Loader and shares a link to it through
 * BadgesActivity's static share dialog.
 */
package com.welranor.webiplus.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.share.model.ShareLinkContent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welranor.webiplus.BadgesActivity;
import com.welranor.webiplus.R;

/**
 * One badge: its name, its image and a button that shares the badge's link.
 */
public class BadgesFragment extends Fragment {

    private static final String NAME = "name";
    private static final String IMAGE = "image";

    /**
     * Arguments survive when the fragment is re-created, so the values are passed here rather than
     * kept in fields.
     */
    public static BadgesFragment newInstance(String name, String imageUrl) {
        Bundle args = new Bundle();
        args.putString(NAME, name);
        args.putString(IMAGE, imageUrl);
        BadgesFragment fragment = new BadgesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_badge, container, false);
        final String imageUrl = getArguments().getString(IMAGE);
        ((TextView) rootView.findViewById(R.id.txt_badge_name)).setText(getArguments().getString(NAME));

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The loader is a process-wide singleton. It is set up with defaults on first use, and a
        // configuration set up earlier elsewhere is left as it is.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
        }
        imageLoader.displayImage(imageUrl, (ImageView) rootView.findViewById(R.id.img_badge));

        rootView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared link is the badge image URL itself. This click depends on
                // BadgesActivity having set its static shareDialog.
                BadgesActivity.shareDialog.show(new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(imageUrl)).build());
            }
        });
        return rootView;
    }
}
