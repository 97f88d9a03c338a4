package com.mellefen.explorestl;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that let the real tab and activity-group code run under Robolectric (named in
 * robolectric.properties): child activities keep their parent, and a child's finish goes to the
 * parent's finishFromChild as on a phone.
 */
public class AppShadows {

	@Implements(Activity.class)
	public static class ChildActivity extends ShadowActivity {
		@RealObject Activity activity;

		@Implementation
		@Override
		protected Activity getParent() {
			return ReflectionHelpers.getField(activity, "mParent");
		}

		@Implementation
		@Override
		protected void finish() {
			super.finish();
			if (getParent() != null) getParent().finishFromChild(activity);
		}
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ChildActivity {
	}

	@Implements(ActivityGroup.class)
	public static class Group extends ChildActivity {
	}

	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}
}
