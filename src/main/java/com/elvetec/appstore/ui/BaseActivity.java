/*
 * Empty abstract base that activities extend to inherit CompatActivity.
 */
package com.elvetec.appstore.ui;

import compat.CompatActivity;

public abstract class BaseActivity extends CompatActivity {
}
