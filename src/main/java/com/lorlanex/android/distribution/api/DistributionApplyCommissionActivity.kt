/*
 * Activity with no members of its own beyond what BaseActivity provides.
 */
package com.lorlanex.android.distribution.api

import com.lorlanex.android.platform.BaseActivity

class DistributionApplyCommissionActivity : BaseActivity()
