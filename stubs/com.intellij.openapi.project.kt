// Stands in for the IDE.
package com.intellij.openapi.project

class Project {
  private val services = HashMap<Class<*>, Any>()

  /**
   * This stub builds any class on first request; the IDE gives null for unregistered services.
   */
  fun <T : Any> getService(serviceClass: Class<T>): T =
    serviceClass.cast(services.getOrPut(serviceClass) { serviceClass.getConstructor().newInstance() })
}

interface DumbAware
