/*
 * Screen where the user picks interest categories from six tappable labels, then submits them or
 * skips. onCreate wires the labels, the skip text and the finish button to the activity's own
 * onClick. onClick toggles a label's selected state and keeps selectedViews in tap order, enabling
 * finish only while something is selected. Finishing maps each selected view to a code and a name,
 * sends the codes as a comma-joined "interests" field through RemindSubmitTask on TaskManager,
 * logs the names and closes. Each method first offers changeQuickRedirect the call through
 * PatchProxy, using its own method index.
 */
package com.ss.android.girls.main.remind

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.girls.base.R
import com.ss.android.girls.mvp.TaskManager
import com.ss.android.girls.shell.AppLogProxy
import com.ss.android.girls.uikit.transition.BaseActivity
import com.ss.android.http.legacy.model.NameValuePair
import org.json.JSONObject
import java.util.ArrayList

/**
 * 提醒兴趣
 */

class RemindInterestingActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Lives in the companion, so one value governs redirection for every instance of this
         * activity.
         */
        @JvmField
        var changeQuickRedirect : ChangeQuickRedirect? = null

        // Read by RemindSubmitTask.
        @JvmStatic
        fun getInterestPostUrl(activity: RemindInterestingActivity): String = activity.interestPostUrl
    }

    private val interestPostUrl: String = "http://api.example/girls/app/post_user_interest"
    /**
     * Selected labels in tap order, which sets the order of the joined codes and names. A view is
     * added only when it goes from unselected to selected, so it never appears twice.
     */
    private val selectedViews : ArrayList<View> = arrayListOf()

    override fun getLayoutId(): Int = R.layout.activity_remind_interesting
    override fun getAnimType(): Int = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(savedInstanceState), this@RemindInterestingActivity ,changeQuickRedirect , false, 1005, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE!!)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(savedInstanceState), this@RemindInterestingActivity ,changeQuickRedirect , false, 1005, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE!!);
        } else {
            super.onCreate(savedInstanceState)
            findViewById<TextView>(R.id.tv_skip).setOnClickListener(this)
            findViewById<Button>(R.id.bn_finish).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_makeup).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_skincare).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_outfit).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_slimming).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_micro_shaping).setOnClickListener(this)
            findViewById<TextView>(R.id.tv_hairdressing).setOnClickListener(this)
            // Logged each time the screen is created, with no parameters.
            AppLogProxy.getInstance().onEvent("show_remind_interesting",null)
        }
    }

    override fun onClick(v: View) {
        if (PatchProxy.isSupport(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1006, arrayOf<Class<*>>(View::class.java), Void.TYPE!!)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1006, arrayOf<Class<*>>(View::class.java), Void.TYPE!!);
        } else {
            // Views are matched by identity against fresh findViewById lookups; anything other
            // than skip or finish counts as a category label.
            if(v == findViewById<TextView>(R.id.tv_skip)){
                finish()
            }else if(v == findViewById<Button>(R.id.bn_finish)) {
                // Tapping skincare then makeup sends interests="2,1" as one NameValuePair.
                val postData = arrayListOf(NameValuePair("interests", selectedViews.joinToString(",") { v: View -> this@RemindInterestingActivity.getCategoryCode(v) }))
                // The submission runs through TaskManager, so the finish() below does not wait for
                // the post.
                TaskManager.getInstance().submitRunnable(RemindSubmitTask(this, postData))
                var jsonObj = JSONObject()
                // For the same picks this logs name_num 2 and name "skincare,makeup".
                jsonObj.put("name_num", selectedViews.size)
                jsonObj.put("name", selectedViews.joinToString(",") { v: View -> this@RemindInterestingActivity.getCategoryName(v) })
                AppLogProxy.getInstance().onEvent("finish_remind_interesting",jsonObj)
                finish()
            }else{
                if(v.isSelected){
                    v.isSelected = false
                    // Deselecting logs no event; only a new selection logs
                    // click_remind_interesting.
                    selectedViews.remove(v)
                }else{
                    v.isSelected = true
                    selectedViews.add(v)
                    var jsonObj = JSONObject()
                    jsonObj.put("name", getCategoryName(v))
                    AppLogProxy.getInstance().onEvent("click_remind_interesting",jsonObj)
                }
                // Recomputed after every toggle, so finish is enabled exactly while at least one
                // label is selected.
                findViewById<Button>(R.id.bn_finish).isEnabled = selectedViews.isNotEmpty()
            }
        }
    }

    /**
     * Maps each category label to a code from "1" to "6"; any other view yields "-1".
     */
    private fun getCategoryCode(v: View) = if (PatchProxy.isSupport(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1007, arrayOf<Class<*>>(View::class.java), String::class.java!!)) {
    PatchProxy.accessDispatch(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1007, arrayOf<Class<*>>(View::class.java), String::class.java!!) as String;
}  else when {
        v == findViewById<TextView>(R.id.tv_makeup) -> "1"
        v == findViewById<TextView>(R.id.tv_skincare) -> "2"
        v == findViewById<TextView>(R.id.tv_outfit) -> "3"
        v == findViewById<TextView>(R.id.tv_slimming) -> "4"
        v == findViewById<TextView>(R.id.tv_micro_shaping) -> "5"
        v == findViewById<TextView>(R.id.tv_hairdressing) -> "6"
        else -> "-1"
    }

    /**
     * Uses the same view matching as getCategoryCode but returns the name used in logs; an unknown
     * view yields an empty string.
     */
    private fun getCategoryName(v: View) = if (PatchProxy.isSupport(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1008, arrayOf<Class<*>>(View::class.java), String::class.java!!)) {
    PatchProxy.accessDispatch(arrayOf<Any?>(v), this@RemindInterestingActivity ,changeQuickRedirect , false, 1008, arrayOf<Class<*>>(View::class.java), String::class.java!!) as String;
}  else when {
        v == findViewById<TextView>(R.id.tv_makeup) -> "makeup"
        v == findViewById<TextView>(R.id.tv_skincare) -> "skincare"
        v == findViewById<TextView>(R.id.tv_outfit) -> "outfit"
        v == findViewById<TextView>(R.id.tv_slimming) -> "slimming"
        v == findViewById<TextView>(R.id.tv_micro_shaping) -> "micro_shaping"
        v == findViewById<TextView>(R.id.tv_hairdressing) -> "hairdressing"
        else -> ""
    }
}
