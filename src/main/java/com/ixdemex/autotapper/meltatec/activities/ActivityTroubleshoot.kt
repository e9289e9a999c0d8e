package com.ixdemex.autotapper.meltatec.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixdemex.autotapper.meltatec.R

import app.listeners.ClickActionListener
import app.listeners.TroubleshootClickListener

/*
Troubleshoot screen: asks the system to exempt the app from battery optimisation, so the
overlay and the accessibility service are not stopped in the background.
*/
class ActivityTroubleshoot : AppCompatActivity() {
    /**
     * Debounces the back icon; TroubleshootEnableRunnable sets it again after 300 ms.
     */
    @JvmField
    var ready = true
    lateinit var activityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_troubleshoot)

        // The result of the system prompt is not needed here.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener(TroubleshootClickListener(this))
        findViewById<AppCompatTextView>(R.id.tvBatteryOptimization)
            .setOnClickListener(ClickActionListener(this, 1))
    }

    fun isBatteryOptimizationIgnored(): Boolean {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(packageName)
    }

    companion object {
        // Read by listeners and not used further.
        const val REQUEST_CODE = 0
    }
}
