/*
 * Each drawing reads the stored hash again and compares it with the hash of the drawn cells;
 * nothing is cached between tries. The failure count lives in preferences as a decimal string, so
 * it outlasts this screen.
 */
package app.lock.flow;

import app.main.R;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.activity.BaseActivity;
import app.util.PreferenceStore;
import app.util.StringUtils;

/**
 * Compares a drawn pattern with the stored one. A match answers RESULT_OK and clears the count of
 * failed tries; a wrong pattern adds one to KEY_NUM_FAILED_ATTEMPTS and asks again.
 */
public class PatternVerifyActivity extends BaseActivity implements PatternView.OnPatternListener {

	private TextView messageView;
	private PatternView patternView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pattern);
		messageView = (TextView) findViewById(R.id.pattern_message);
		patternView = (PatternView) findViewById(R.id.pattern_view);
		patternView.setOnPatternListener(this);
		messageView.setText(R.string.pattern_draw_current);
	}

	@Override
	public void onPatternDetected(String pattern) {
		patternView.clearPattern();
		String saved = PreferenceStore.getValuesByKey(this, PatternLockKeys.KEY_PATTERN_LOCK);
		if (saved.equals(StringUtils.md5(pattern))) {
			// Deleting the key, not writing 0, returns the count to the empty state that the
			// failure branch reads as zero.
			PreferenceStore.deleteKey(this, PatternLockKeys.KEY_NUM_FAILED_ATTEMPTS);
			setResult(RESULT_OK);
			finish();
		} else {
			String failed = PreferenceStore.getValuesByKey(this, PatternLockKeys.KEY_NUM_FAILED_ATTEMPTS);
			// A value StringUtils.isEmpty reports as empty counts as zero failures, so it becomes
			// 1; a stored "2" becomes 3.
			int count = StringUtils.isEmpty(failed) ? 1 : Integer.parseInt(failed) + 1;
			PreferenceStore.addKey(this, PatternLockKeys.KEY_NUM_FAILED_ATTEMPTS, String.valueOf(count));
			messageView.setText(R.string.pattern_wrong);
		}
	}
}
