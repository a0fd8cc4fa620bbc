// Stands in for the IDE.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import java.awt.Component

object DataManager {
  fun getInstance() = this
  fun getDataContext(component: Component) = DataContext(component)
}
