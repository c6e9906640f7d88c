package intro

import androidx.fragment.app.Fragment
import com.bramerel.enhancer.image.R

/** The second intro page. */
class IntroSecondPage : Fragment(R.layout.fragment_intro_second)
