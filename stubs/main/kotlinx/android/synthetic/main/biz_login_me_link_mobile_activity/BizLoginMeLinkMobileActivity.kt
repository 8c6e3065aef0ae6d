/* Stand-in for the Kotlin Android Extensions view accessors, a plugin that current Kotlin lacks. */
package kotlinx.android.synthetic.main.biz_login_me_link_mobile_activity

import android.app.Activity
import android.widget.*
import cn.leo.countdowntextview.CountDownTextView
import com.galmetra.biz.login.R

/**
 * Each access calls findViewById anew, unlike Kotlin Android Extensions, which caches views after
 * the first lookup.
 */
val Activity.tvDescribeMeLinkMobileActivity get() = findViewById<TextView>(R.id.tvDescribeMeLinkMobileActivity)
val Activity.clCorpCode get() = findViewById<LinearLayout>(R.id.clCorpCode)
val Activity.etCorpCodeMeLinkMobileActivity get() = findViewById<EditText>(R.id.etCorpCodeMeLinkMobileActivity)
val Activity.etMobileNumberMeLinkMobileActivity get() = findViewById<EditText>(R.id.etMobileNumberMeLinkMobileActivity)
val Activity.etVerificationCodeMeLinkMobileActivity get() = findViewById<EditText>(R.id.etVerificationCodeMeLinkMobileActivity)
val Activity.cdtvCountDownMeLinkMobileActivity get() = findViewById<CountDownTextView>(R.id.cdtvCountDownMeLinkMobileActivity)
val Activity.btNextMeLinkMobileActivity get() = findViewById<Button>(R.id.btNextMeLinkMobileActivity)
