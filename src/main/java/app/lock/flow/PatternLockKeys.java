/*
 * Preference key names for pattern-lock data; LockModule reads KEY_PATTERN_LOCK.
 */
package app.lock.flow;

public interface PatternLockKeys {
    String KEY_PATTERN_LOCK = "patternlock_kpl";

    String KEY_PATTERN = "patternlock_pattern";

    String KEY_STAGE = "patternlock_stage";

    String KEY_NUM_FAILED_ATTEMPTS = "patternlock_knfa";
}
