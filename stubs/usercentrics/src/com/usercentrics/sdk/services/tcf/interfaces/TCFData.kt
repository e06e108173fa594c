/* Part of the Usercentrics SDK stand-in (see com/usercentrics/sdk/Usercentrics.kt). */
package com.usercentrics.sdk.services.tcf.interfaces

data class TCFData(val tcString: String)
