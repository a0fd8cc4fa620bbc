// Stands in for the IDE.
package com.intellij.openapi.actionSystem

import java.awt.Component

/**
 * This stub makes keys by its constructor; the IDE's DataKey is made by DataKey.create.
 */
class DataKey<T>(val name: String)

interface DataProvider { fun getData(dataId: String): Any? }

class DataContext(private val component: Component) {
  fun <T> getData(key: DataKey<T>) =
    generateSequence(component) { it.parent }.firstNotNullOfOrNull { (it as? DataProvider)?.getData(key.name) } as T?
}
