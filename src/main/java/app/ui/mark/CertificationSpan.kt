/*
 * Image span showing a certification's small logo, with a CertificationTooltipHandler for the same
 * TextView and certification.
 */
package app.ui.mark

import android.widget.TextView
import app.text.span.UrlDrawableSpan
import belvinor.android.data.bean.Certification

class CertificationSpan(textView: TextView, certification: Certification) : UrlDrawableSpan(textView, certification.logo.small(), CertificationTooltipHandler(textView, certification))
