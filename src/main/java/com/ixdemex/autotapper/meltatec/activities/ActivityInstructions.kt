package com.ixdemex.autotapper.meltatec.activities

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.listeners.MultiRoleListener
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.tasks.Tasks
import com.ixdemex.autotapper.meltatec.R

import n4.j_2

import app.listeners.InstructionsBackListener

/*
Instruction videos: the "urls" list of the remote config (MultiRoleListener fills rvInstructions
once the fetch completes; a row opens its video through VideoLinkOpener) and an AdMob native ad
(MultiRoleListener puts it into frameNative).
*/
class ActivityInstructions : AppCompatActivity() {
    lateinit var context: ActivityInstructions
    var config: s8.b_2? = null
    lateinit var rvInstructions: RecyclerView
    lateinit var tvNative: TextView
    lateinit var frameNative: FrameLayout
    lateinit var nativeAdLayoutFacebook: NativeAdLayout
    /**
     * Debounces the back icon; EnableClickRunnable sets it again after 300 ms.
     */
    @JvmField
    var clickEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_instructions)
        context = this
        rvInstructions = findViewById(R.id.rvInstructions)
        tvNative = findViewById(R.id.tvNative)
        frameNative = findViewById(R.id.frameNative)
        nativeAdLayoutFacebook = findViewById(R.id.nativeAdLayoutFacebook)

        findViewById<AppCompatImageView>(R.id.ivBack)
            .setOnClickListener(InstructionsBackListener(this))

        loadAdmobNative()

        // MultiRoleListener reads "urls" from config when the fetch completes, successful or not.
        config = s8.b_2.getInstance()
        config!!.prepare()
        Tasks.whenAll(config!!.fetchTask()).addOnCompleteListener(this, MultiRoleListener(this))
    }

    fun loadAdmobNative() {
        val builder = n4.c_2.a_2(context, resources.getString(R.string.native_instructions_admob))
        builder.b(MultiRoleListener(this))
        // Without an ad the ad area is hidden.
        builder.c(object : n4.b_2() {
            override fun e(adError: j_2) {
                tvNative.visibility = View.GONE
                frameNative.visibility = View.GONE
                nativeAdLayoutFacebook.visibility = View.GONE
            }
        })
        builder.a().a(n4.d(n4.d.a_2()))
    }
}
