/*
 * Hosts the navigation graph under a bottom menu with fade transitions between tabs, and hands the
 * push data forwarded by SplashScreenActivity to callers of getPushDataFromActivity.
 */
package ru.evbeza.csnnews

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController

import ru.evbeza.csnnews.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    private var bundle = bundleOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val btmNavMenu = binding.btmNavMenu
        val controller = findNavController(R.id.navHost)
        btmNavMenu.setupWithNavController(controller)
        // These fade animations are used for every tab switch below.
        val options = NavOptions.Builder().setEnterAnim(R.anim.fragment_fade_enter)
            .setExitAnim(R.anim.fragment_fade_exit).build()

        // This is set after setupWithNavController, so this listener takes over item selection.
        // Each known tab navigates with the fade options, and returning true keeps any tapped item
        // shown as selected.
        btmNavMenu.setOnNavigationItemSelectedListener { item ->
            when(item.getItemId()) {
                R.id.aboutFragment -> {
                    controller.navigate(R.id.aboutFragment, null,options)
                }
                R.id.allNewsFragment -> {
                    controller.navigate(R.id.allNewsFragment,null, options)
                }
                R.id.favoritListFragment -> {
                    controller.navigate(R.id.favoritListFragment,null, options)
                }

            }
            true
        }

    }

    /**
     * Reads the materialType and postId extras that SplashScreenActivity puts on the intent. When
     * any extras exist, both keys must be present, because a missing one makes the !! throw. With
     * no extras the result is an empty map.
     */
    fun getPushDataFromActivity(): Map<String, String> {
        val extras = intent.extras
        return if(extras != null) {
            mapOf<String,String>("type" to extras.getString("materialType")!! , "postId" to extras.getString("postId")!!)
        } else {
            mapOf()
        }
    }
}
