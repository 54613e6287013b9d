/*
 * Checks under Robolectric that the installed package's manifest data match the generated
 * BuildConfig constants, and that the application label and icon come from R. It then reads every
 * field of R.drawable and R.style by reflection and resolves each id back through Resources, so a
 * stale or mismatched R class fails the test.
 */
package com.dorlevel.orderservice;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
  @Test
  public void manifestAndResourcesMatchBuildConfigAndR() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
    assertEquals(BuildConfig.VERSION_CODE, info.versionCode);
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
    assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    assertEquals(R.drawable.icon, app.getApplicationInfo().icon);

    Resources res = app.getResources();
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.style.class}) {
      for (Field field : type.getFields()) {
        // Fields of R classes are static, so null is passed as the instance.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        assertEquals(field.getName(), res.getResourceEntryName(id));
      }
    }
  }
}
