/*
 * Empty functions that carry only their names; calling them has no effect.
 */
package org.koin.ksp.generated

public fun _KSP_SeSyneniaMediaReaderConsentmanagementConsentManagementModule() {}

public fun _KSP_SeSyneniaMediaReaderConsentmanagementFlavorCmpModuleProvider() {}
