package com.ixdemex.autotapper.meltatec.activities

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.ixdemex.autotapper.meltatec.R

import app.listeners.GuideCloseListener

/*
Hint shown over the accessibility settings on Xiaomi devices (layout activity_guide, the one the
Samsung overlay hint uses). A tap anywhere closes it.
*/
class ActivityGuide : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)

        findViewById<View>(R.id.parentGuide).setOnClickListener(GuideCloseListener(this))
    }
}
