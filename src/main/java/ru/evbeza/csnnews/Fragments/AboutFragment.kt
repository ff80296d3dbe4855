/*
 * Shows a static about screen. The layout is inflated in onCreateView, and once the activity
 * exists, two fixed texts are written into its text views. A view model is obtained, but it holds
 * nothing and is not read here.
 */
package ru.evbeza.csnnews.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.evbeza.csnnews.databinding.AboutFragmentBinding

class AboutFragment : Fragment() {

    private lateinit var binding: AboutFragmentBinding

    private lateinit var viewModel: AboutViewModel

    private val aboutString = "Реестровая запись ЭЛ № ФС 77 - 77521 от 29 января 2020 года. Зарегистрировано Федеральной службой по надзору в сфере связи, информационных технологий и массовых коммуникаций (Роскомнадзор)."
    private val contactString = "Редакция:\nТел.: +7 900 000-00-00\n\nE-mail: info@news-portal.example\n\nВыходные данные:\nНаименование СМИ: Новости Онлайн\n\nДата регистрации: 29.01.2020\n\nПолитика конфиденциальности:\nhttps://news-portal.example/policy\n\nПользовательское соглашение:\nhttps://news-portal.example/agreement\n\nВерсия: 2.0.1.6"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToParent leaves attaching to the fragment manager, which adds
        // the returned root to the container itself.
        binding = AboutFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so the same instance is returned across configuration changes.
        viewModel = ViewModelProvider(this).get(AboutViewModel::class.java)
        // This runs after onCreateView, so binding is already set.
        binding.aboutText.text = aboutString
        binding.contactText.text = contactString
    }

}
