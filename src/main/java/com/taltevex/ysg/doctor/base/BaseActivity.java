package com.taltevex.ysg.doctor.base;

/**
 * Base of the app's screens: the same window set-up, bindings, start helpers, progress dialog and
 * socket-service check as the login screens have.
 */
public abstract class BaseActivity extends BaseLoginActivity {
}
