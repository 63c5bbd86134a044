/*
 * A two-step setup driven by PatternView callbacks. The first drawing is held in firstPattern, and
 * the next drawing is compared with it. Only a match writes the hash and finishes. A mismatch
 * resets firstPattern, so the drawing after it counts as a new first try.
 */
package app.lock.flow;

import app.main.R;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.activity.BaseActivity;
import app.util.PreferenceStore;
import app.util.StringUtils;

/**
 * Asks for a new pattern twice. When both drawings match, its MD5 is stored under
 * KEY_PATTERN_LOCK and the screen answers RESULT_OK; a mismatch starts over.
 */
public class PatternSetupActivity extends BaseActivity implements PatternView.OnPatternListener {

	private TextView messageView;
	private PatternView patternView;
	/**
	 * null while the first drawing is still awaited; it is set again to null after a mismatch.
	 */
	private String firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern);
		messageView = (TextView) findViewById(R.id.pattern_message);
		patternView = (PatternView) findViewById(R.id.pattern_view);
		patternView.setOnPatternListener(this);
		messageView.setText(R.string.pattern_draw_new);
	}

	@Override
	public void onPatternDetected(String pattern) {
		// Cleared before any branch, so each drawing starts on an empty grid whether it is kept,
		// confirmed or rejected.
		patternView.clearPattern();
		if (firstPattern == null) {
			firstPattern = pattern;
			messageView.setText(R.string.pattern_confirm);
		} else if (firstPattern.equals(pattern)) {
			// Only the hash is stored. PatternVerifyActivity hashes each drawing with the same
			// StringUtils.md5 to compare.
			PreferenceStore.addKey(this, PatternLockKeys.KEY_PATTERN_LOCK, StringUtils.md5(pattern));
			setResult(RESULT_OK);
			finish();
		} else {
			firstPattern = null;
			messageView.setText(R.string.pattern_mismatch);
		}
	}
}
