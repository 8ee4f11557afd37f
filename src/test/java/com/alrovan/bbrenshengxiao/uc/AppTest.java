/*
 * Runs under Robolectric to check that the app's manifest and packaged resources load as built.
 * The fields take the Application and its Resources once per test instance, and every test reads
 * through them. The helper styled applies a style to a fresh theme and reads one boolean
 * attribute. The tests cover the manifest's label, icon and theme, the naming of every generated R
 * id, filling the notification layout through RemoteViews, and loading values, a raw sound and
 * each drawable.
 */
package com.alrovan.bbrenshengxiao.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Resources res = app.getResources();

	@Test
	public void startsFromItsManifest() {
		ApplicationInfo info = app.getApplicationInfo();
		assertEquals("com.alrovan.bbrenshengxiao.uc", app.getPackageName());
		assertEquals(R.string.app_name, info.labelRes);
		assertEquals(R.drawable.ic_launcher, info.icon);
		assertEquals(R.style.AppTheme, info.theme);
	}

	@Test
	public void everyIdNamesItsOwnResource() throws Exception {
		int count = 0;
		for (Class<?> type : R.class.getClasses()) {
			for (Field field : type.getFields()) {
				// R fields are static, so no instance is needed to read the id.
				int id = field.getInt(null);
				String where = type.getSimpleName() + "." + field.getName();
				assertEquals(where, type.getSimpleName(), res.getResourceTypeName(id));
				// Entry names may hold dots, which R fields spell with underscores, e.g.
				// Theme.billing.dialog becomes Theme_billing_dialog.
				assertEquals(where, field.getName(), res.getResourceEntryName(id).replace('.', '_'));
				assertEquals(where, app.getPackageName(), res.getResourcePackageName(id));
				count++;
			}
		}
		// Fails whenever a resource is added or removed.
		assertEquals(84, count);
	}

	@Test
	public void notificationBodyTakesImageAndText() {
		RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.notification_message_pic);
		views.setImageViewResource(R.id.notification_img, R.drawable.gc_icon);
		views.setTextViewText(R.id.notification_content, "news");
		// Inflating with no parent shows whether the ids set above exist in the layout.
		View body = views.apply(app, null);
		assertTrue(body.findViewById(R.id.notification_img) instanceof ImageView);
		assertEquals("news", ((TextView) body.findViewById(R.id.notification_content)).getText().toString());
	}

	@Test
	public void valuesAndFilesLoad() throws Exception {
		assertTrue(styled(R.style.Theme_billing_dialog, android.R.attr.windowIsFloating));
		assertTrue(styled(R.style.AppTheme, android.R.attr.isLightTheme));
		assertEquals(0xFF90EE90, res.getColor(R.color.gc_light_green, null));
		assertTrue(res.getString(R.string.gc_billing_islow_version).length() > 0);
		try (InputStream sound = res.openRawResource(R.raw.opening_sound)) {
			assertTrue(sound.read() >= 0);
		}
		for (Field field : R.drawable.class.getFields()) {
			// The field name labels which drawable failed to load.
			assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
		}
	}

	private boolean styled(int style, int attr) {
		Resources.Theme theme = res.newTheme();
		theme.applyStyle(style, true);
		TypedArray values = theme.obtainStyledAttributes(new int[] {attr});
		try {
			// An attribute the style does not set reads as false.
			return values.getBoolean(0, false);
		} finally {
			// Recycling in finally returns the array even if the read throws.
			values.recycle();
		}
	}
}
