/*
 * Builds a Koin module holding one singleton CacheConfig under the "PrenlyApi" qualifier, with its
 * disk store placed under the Application's cache directory; both top-level properties return that
 * module, rebuilt on each read.
 */
package org.koin.ksp.generated

import android.app.Application
import android.content.Context
import java.io.File
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.bind
import org.koin.dsl.module
import unnamed.CacheConfig
import unnamed.CacheConfigBuilder
import unnamed.DiskCacheStore
import unnamed.ModuleBuilder

public val ModuleBuilder.module: Module get() = se_synenia_prenlyapi_di_module_ApiKoinModule

public val se_synenia_prenlyapi_di_module_ApiKoinModule: Module get() = module {
    val moduleInstance = ModuleBuilder()
    single(qualifier = StringQualifier("PrenlyApi")) {
        // Resolves the Application from the container, so one must be registered before this
        // singleton is first requested.
        val context: Context = get<Application>()
        val builder = CacheConfigBuilder()
        // Disk cache kept in a "prenlyapi" folder under the app's cache directory
        builder.diskCacheStore = DiskCacheStore(File(context.cacheDir.absolutePath, "prenlyapi"))
        CacheConfig(builder)
    } bind(CacheConfig::class)
}
