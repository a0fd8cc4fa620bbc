// Stands in for the IDE. Its keys are read from system properties.
package com.intellij.openapi.util.registry

object Registry {
  fun `is`(key: String, defaultValue: Boolean) = System.getProperty(key)?.toBoolean() ?: defaultValue
}
