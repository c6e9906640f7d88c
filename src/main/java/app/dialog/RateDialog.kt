/*
 * Builds its view from RatingBinding and routes all six clicks to LevelClickListener. Each
 * listener is created with this dialog and a code: 0 for the submit button, 1 to 5 for the stars.
 * selectedLevel and callback are public JVM fields, so that listener can reach them.
 */
package app.dialog

import app.layout.RatingBinding

/**
 * Five-star rating dialog. Stars select the level (5 until one is tapped); submit dismisses and
 * hands the level to [callback].
 */
class RateDialog(@JvmField var callback: Function1<Int, Any?>? = null) : BaseBindingDialog<RatingBinding>() {
    @JvmField
    var selectedLevel = 5

    override fun createBinding() = RatingBinding.inflate(layoutInflater)

    override fun setUpViews() {
        binding.btnSubmit.setOnClickListener(LevelClickListener(this, 0))
        binding.star1.setOnClickListener(LevelClickListener(this, 1))
        binding.star2.setOnClickListener(LevelClickListener(this, 2))
        binding.star3.setOnClickListener(LevelClickListener(this, 3))
        binding.star4.setOnClickListener(LevelClickListener(this, 4))
        binding.star5.setOnClickListener(LevelClickListener(this, 5))
    }

    companion object {
        const val initialValue = 0
    }
}
