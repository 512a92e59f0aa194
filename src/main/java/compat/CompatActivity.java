package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 项目的 Activity 基类
 */
public class CompatActivity extends AppCompatActivity {
}
