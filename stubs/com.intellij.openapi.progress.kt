// Stands in for the IDE. A queued task runs at once, on the thread that queues it.
package com.intellij.openapi.progress

import com.intellij.openapi.project.Project

interface ProgressIndicator

object Task {
  abstract class Backgroundable(project: Project?, title: String) {
    abstract fun run(indicator: ProgressIndicator)
    fun queue() = run(object : ProgressIndicator {})
  }
}
