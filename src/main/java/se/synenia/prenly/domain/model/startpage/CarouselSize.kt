/*
 * Lists four carousel sizes, and their lowercase names are the enum's string form.
 */
package se.synenia.prenly.domain.model.startpage

enum class CarouselSize {
    xlarge,
    large,
    medium,
    small
}
