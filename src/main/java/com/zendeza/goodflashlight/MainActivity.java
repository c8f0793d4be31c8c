/*
 * Turns the phone's camera flash into a torch that is toggled by tapping one image, and stores the
 * last toggle in default shared preferences. onResume opens camera 0 through initCamera, then
 * applies the saved state only where it differs from flashState. onPause turns the torch off and
 * releases the camera, so each resume reopens it. changeState flips the torch, saves the new state
 * and calls updateUI, which swaps backgrounds to match. mCamera, mParameters and flashState are
 * shared by all these steps, and each mode change is pushed back with setParameters.
 */
package com.zendeza.goodflashlight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener {

    private Camera mCamera;
    private View relativeRoot;
    private ImageView flashSwitch;
    /**
     * Holds whether torch mode was last applied; both updateUI and the saved preference follow it.
     */
    private boolean flashState = false;
    private boolean isFlashStarted = false;
    private Camera.Parameters mParameters = null;
	private static final int MSG_FLASH_SET_ON = 100;
	private static final int MSG_FLASH_SET_OFF = 101;
	private static final int MSG_FLASH_DO_FLASH = 102;
	private static final int MSG_FLASH_STOP_FLASH = 103;

	private static final String LAST_STATE_PARA_NAME = "last_state";
	private static final boolean DEF_VAL = false;

	private SharedPreferences sh;
	private SharedPreferences.Editor editor;
	
	public Handler mHandler = new Handler() {

	    @Override
	    public void dispatchMessage(Message msg) {

	        switch (msg.what) {
	            // SET_ON and SET_OFF messages are accepted but change nothing.
	            case MSG_FLASH_SET_ON:
	            case MSG_FLASH_SET_OFF:
	                break;
	            case MSG_FLASH_DO_FLASH:
	                // busy-waits until flashing has been started
	                while (!isFlashStarted) {
	                }
	                break;
	            case MSG_FLASH_STOP_FLASH:
	                // Clearing this flag is the only place the handler changes isFlashStarted.
	                isFlashStarted = false;
	                break;
	            default:
	                break;
	        }
	    }
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        relativeRoot = findViewById(R.id.root_relative);
        flashSwitch = findViewById(R.id.flash_switch);
        flashSwitch.setOnClickListener(this);

    	sh = PreferenceManager.getDefaultSharedPreferences(this);
		editor = sh.edit();
    }

    @Override
    protected void onResume() {
        super.onResume();
		initCamera();
		// If opening failed, mCamera or mParameters is still null, so the saved state is not
		// applied.
		if (mCamera == null || mParameters == null) {
			return;
		}
		// restore the torch state saved on the last toggle
		if (sh.getBoolean(LAST_STATE_PARA_NAME, DEF_VAL)) {
			// Parameters are written only on a change: a saved true with flashState false sets
			// TORCH, and a saved true with flashState true does nothing.
			if (!flashState) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				mCamera.setParameters(mParameters);
				flashState = true;
			}
		}else{
			if (flashState) {
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				mCamera.setParameters(mParameters);
				flashState = false;
			}
		}
		updateUI();
    }
    @Override
	protected void onPause() {
    	// The preference is left untouched here, so a torch that was on when paused comes back on
    	// at the next onResume.
    	if (flashState) {
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(mParameters);
			flashState = false;
		}
    	if (mCamera != null) {
    		mCamera.stopPreview();
    		mCamera.release();
    		mCamera = null;
    	}
    	updateUI();
		super.onPause();
	}
    @SuppressLint("NewApi")
    public void updateUI() {
    	Resources res = getResources();
    	// Pressed-style drawables mark the torch as on, and plain ones mark it as off.
    	if (flashState) {
    		relativeRoot.setBackground(res.getDrawable(R.drawable.background_press));
    	    flashSwitch.setBackground(res.getDrawable(R.drawable.no_off_press));
    	}else{
    		relativeRoot.setBackground(res.getDrawable(R.drawable.background));
    	    flashSwitch.setBackground(res.getDrawable(R.drawable.no_off));
		}
    }
    @Override
	protected void onDestroy() {
		super.onDestroy();
	}
    @SuppressLint("NewApi")
    public void initCamera() {
        if (mCamera == null) {
            try {
                mCamera = Camera.open(0);
                mCamera.startPreview();
                mParameters = mCamera.getParameters();
                Log.d("goodflashlight", "ccc"+mParameters.getSupportedFlashModes());
            } catch (Exception e) {
                // On any exception from open, preview or parameter read, the activity finishes and
                // shows the open_error toast.
                this.finish();
                Toast.makeText(this, getResources().getString(R.string.open_error), Toast.LENGTH_LONG).show();
            }

        }
    }
    public void changeState(){
    	if (flashState) {
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(mParameters);
			flashState = false;
		}else{
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(mParameters);
			flashState = true;
		}
		// commit writes synchronously, so onResume later reads exactly this flashState.
		editor.putBoolean(LAST_STATE_PARA_NAME, flashState);
		editor.commit();
    	updateUI();
    }

	@Override
	public void onClick(View v) {
		// Only the flash_switch view toggles the torch.
		switch (v.getId()) {
		case R.id.flash_switch:
			changeState();
			break;

		default:
			break;
		}
	}

}
