package com.norrenia.core.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Common base of the module activities. */
public abstract class BaseActivity extends AppCompatActivity {
}
