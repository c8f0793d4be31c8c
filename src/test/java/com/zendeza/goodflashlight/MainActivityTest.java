/*
 * Robolectric tests of MainActivity covering these behaviours: tapping the flash switch toggles
 * the torch, saves "last_state" in the default shared preferences and swaps the background
 * pictures; pausing turns the torch off and releases the camera; resuming or relaunching restores
 * the saved state; and a camera that fails to open finishes the activity with a toast. The helpers
 * read the activity's private camera and the flash mode recorded at setParameters, so the
 * assertions see only what actually reached the camera.
 */
package com.zendeza.goodflashlight;

import static android.hardware.Camera.Parameters.FLASH_MODE_OFF;
import static android.hardware.Camera.Parameters.FLASH_MODE_TORCH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowPhoneCamera.class)
public class MainActivityTest {

    /**
     * Robolectric's camera hands the app its own Parameters object, so a flash mode shows on it
     * before setParameters. A phone's camera takes the flash mode only from setParameters.
     */
    @Implements(Camera.class)
    public static class ShadowPhoneCamera extends ShadowCamera {
        /**
         * Stays null until setParameters runs, then holds the mode from the most recent call.
         */
        private String flashMode;

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // The super call lets Robolectric's camera still store the parameters for its own
            // getParameters.
            super.setParameters(parameters);
            // Copied at this moment, so later edits to the same Parameters object without another
            // setParameters never show here.
            flashMode = parameters.getFlashMode();
        }
    }

    /** A camera that another app holds: opening it fails. */
    @Implements(Camera.class)
    public static class ShadowBusyCamera {
        @Implementation
        protected static Camera open(int cameraId) {
            // Every open call throws, so the activity never gets a camera and must take its error
            // path.
            throw new RuntimeException("camera in use");
        }
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static Camera camera(MainActivity activity) {
        // Reads the private field by its name, so renaming mCamera in MainActivity breaks these
        // tests; it returns whichever camera the activity holds now, which may be a new object
        // after resume.
        return ReflectionHelpers.getField(activity, "mCamera");
    }

    private static String flashMode(Camera camera) {
        // The cast works only because ShadowPhoneCamera is installed for the class.
        return ((ShadowPhoneCamera) Shadow.extract(camera)).flashMode;
    }

    private static void assertScreen(MainActivity activity, int background, int flashSwitch) {
        // getCreatedFromResId gives the drawable resource a background was built from, which
        // identifies the picture on screen.
        assertEquals(background, shadowOf(activity.findViewById(R.id.root_relative).getBackground()).getCreatedFromResId());
        assertEquals(flashSwitch, shadowOf(activity.findViewById(R.id.flash_switch).getBackground()).getCreatedFromResId());
    }

    @Test
    public void tapTogglesTorchSavesStateAndSwitchesPictures() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertScreen(activity, R.drawable.background, R.drawable.no_off);

        activity.findViewById(R.id.flash_switch).performClick();
        assertEquals(FLASH_MODE_TORCH, flashMode(camera(activity)));
        assertTrue(prefs().getBoolean("last_state", false));
        assertScreen(activity, R.drawable.background_press, R.drawable.no_off_press);

        activity.findViewById(R.id.flash_switch).performClick();
        assertEquals(FLASH_MODE_OFF, flashMode(camera(activity)));
        assertFalse(prefs().getBoolean("last_state", true));
        assertScreen(activity, R.drawable.background, R.drawable.no_off);
    }

    @Test
    public void pauseReleasesCameraWithTorchOffAndResumeTurnsItBackOn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.flash_switch).performClick();
        // Kept because pause releases this camera and resume may open a different one.
        Camera before = camera(activity);

        controller.pause();
        assertEquals(FLASH_MODE_OFF, flashMode(before));
        assertFalse(shadowOf(before).isPreviewing());
        assertTrue(shadowOf(before).isReleased());
        // Pausing turns the torch off but leaves the saved state true, which is what lets resume
        // turn it back on.
        assertTrue(prefs().getBoolean("last_state", false));
        assertScreen(activity, R.drawable.background, R.drawable.no_off);

        controller.resume();
        assertTrue(shadowOf(camera(activity)).isPreviewing());
        assertEquals(FLASH_MODE_TORCH, flashMode(camera(activity)));
        assertScreen(activity, R.drawable.background_press, R.drawable.no_off_press);
    }

    @Test
    public void launchRestoresSavedTorch() {
        // commit writes synchronously, so the value is stored before the activity reads it at
        // launch.
        prefs().edit().putBoolean("last_state", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(FLASH_MODE_TORCH, flashMode(camera(activity)));
        assertScreen(activity, R.drawable.background_press, R.drawable.no_off_press);
    }

    @Test
    @Config(shadows = ShadowBusyCamera.class)
    public void cameraInUseFinishesWithToast() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failed open must end the activity during setup rather than leave it running without
        // a camera.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.open_error), ShadowToast.getTextOfLatestToast());
    }
}
