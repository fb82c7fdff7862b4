package com.dorromex.baselib.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类
 */
public class BaseActivity extends AppCompatActivity {
}
