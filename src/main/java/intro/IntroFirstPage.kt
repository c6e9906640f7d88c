package intro

import androidx.fragment.app.Fragment
import com.bramerel.enhancer.image.R

/** The first intro page. */
class IntroFirstPage : Fragment(R.layout.fragment_intro_first)
