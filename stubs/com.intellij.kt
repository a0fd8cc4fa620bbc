// Stands in for the IDE.
package com.intellij

import java.text.MessageFormat
import java.util.ResourceBundle

open class DynamicBundle(private val owner: Class<*>, private val path: String) {
  fun getMessage(key: String, vararg params: Any?): String =
    MessageFormat.format(ResourceBundle.getBundle(path, owner.module).getString(key), *params)
}
