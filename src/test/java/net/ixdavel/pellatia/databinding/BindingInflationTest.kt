package net.ixdavel.pellatia.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.io.File
import net.ixdavel.pellatia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every view-binding class in the build inflates its layout under the app's theme: the layout holds
 * each view the binding looks up, with the id it names and of the type it casts to.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflationTest {

    @Test
    fun `every binding inflates its layout`() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.AppTheme_Day_Navigation)
        val activity = controller.create().get()
        val parent = FrameLayout(activity)

        val bindings = bindingClasses()
        val failures = bindings.mapNotNull { name ->
            try {
                val binding = Class.forName(name)
                    .getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, activity.layoutInflater, parent, false) as ViewBinding
                if (binding.root.parent == null) null else "$name: root attached"
            } catch (e: Throwable) {
                "$name: " + generateSequence(e) { it.cause }.last()
            }
        }

        assertTrue("no binding classes found", bindings.isNotEmpty())
        assertEquals("", failures.joinToString("\n"))
    }

    /** The binding classes compiled with the app: each `databinding` package in the class folders. */
    private fun bindingClasses(): List<String> =
        System.getProperty("java.class.path").split(File.pathSeparator).map(::File).filter { it.isDirectory }
            .flatMap { root ->
                root.walkTopDown()
                    .filter { it.isFile && it.name.endsWith("Binding.class") && '$' !in it.name && it.parentFile.name == "databinding" }
                    .map { it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.') }
                    .toList()
            }
            .filter { ViewBinding::class.java.isAssignableFrom(Class.forName(it)) }
            .sorted()
}
