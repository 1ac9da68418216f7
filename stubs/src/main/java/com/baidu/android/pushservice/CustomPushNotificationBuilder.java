// Stand-in for the Baidu push SDK's CustomPushNotificationBuilder, which no registry serves: holds the
// notification layout and settings the app gives it.
package com.baidu.android.pushservice;

/** Describes how push notifications look: a custom layout plus flags, defaults, icons and sound. */
public class CustomPushNotificationBuilder {
    private final int layoutId;
    private final int iconId;
    private final int titleId;
    private final int textId;
    private int notificationFlags;
    private int notificationDefaults;
    private int statusbarIcon;
    private int layoutDrawable;
    private String notificationSound;

    /** Uses layout {@code layoutId} with the given icon, title and text view ids inside it. */
    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }

    /** Sets the {@link android.app.Notification} flags, such as FLAG_AUTO_CANCEL. */
    public void setNotificationFlags(int flags) {
        this.notificationFlags = flags;
    }

    /** Sets the {@link android.app.Notification} defaults, such as DEFAULT_VIBRATE. */
    public void setNotificationDefaults(int defaults) {
        this.notificationDefaults = defaults;
    }

    /** Sets the drawable shown in the status bar. */
    public void setStatusbarIcon(int iconResId) {
        this.statusbarIcon = iconResId;
    }

    /** Sets the drawable shown in the layout's icon view. */
    public void setLayoutDrawable(int drawableResId) {
        this.layoutDrawable = drawableResId;
    }

    /** Sets the sound, as a content URI string. */
    public void setNotificationSound(String soundUri) {
        this.notificationSound = soundUri;
    }

    /** Returns the layout resource id. */
    public int getLayoutId() {
        return layoutId;
    }

    /** Returns the id of the icon view in the layout. */
    public int getIconId() {
        return iconId;
    }

    /** Returns the id of the title view in the layout. */
    public int getTitleId() {
        return titleId;
    }

    /** Returns the id of the text view in the layout. */
    public int getTextId() {
        return textId;
    }

    /** Returns the notification flags. */
    public int getNotificationFlags() {
        return notificationFlags;
    }

    /** Returns the notification defaults. */
    public int getNotificationDefaults() {
        return notificationDefaults;
    }

    /** Returns the status bar icon resource id. */
    public int getStatusbarIcon() {
        return statusbarIcon;
    }

    /** Returns the layout drawable resource id. */
    public int getLayoutDrawable() {
        return layoutDrawable;
    }

    /** Returns the sound URI string, or null. */
    public String getNotificationSound() {
        return notificationSound;
    }
}
