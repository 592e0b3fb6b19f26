package org.valvanix.playerz.api

import androidx.annotation.Keep

/**
 * A movie or TV show as TMDB lists it (search, discover, trending, details). [releaseDate] is the
 * movie's release_date or the show's first_air_date; [mediaType] is "movie" or "tv".
 */
@Keep
data class TmdbMovie(
    val id:               Int,
    val title:            String,
    val posterPath:       String?,
    val backdropPath:     String?,
    val overview:         String,
    val releaseDate:      String,
    val voteAverage:      Double,
    val mediaType:        String,
    val genreIds:         List<Int> = emptyList(),
    val voteCount:        Int = 0,
    val adult:            Boolean = false,
    val originalLanguage: String = "",
    val originalTitle:    String = "",
) {
    /**
     * The form the person and similar-titles lists use, with the TMDB field meanings as names:
     * description is the overview, year the release date, rating the vote average, genres the
     * genre ids.
     */
    constructor(
        id:           Int,
        title:        String,
        posterPath:   String?,
        backdropPath: String?,
        description:  String,
        year:         String,
        rating:       Double,
        genres:       List<Int>,
        mediaType:    String,
    ) : this(id, title, posterPath, backdropPath, description, year, rating, mediaType, genres)

    /**
     * The form Java callers use: [mask] has bit i set for each parameter i to be left at its
     * default (bit 8 genreIds, 9 voteCount, 10 adult, 11 originalLanguage, 12 originalTitle); the
     * value passed there is ignored. [marker] is unused (callers pass null).
     */
    constructor(
        id:               Int,
        title:            String,
        posterPath:       String?,
        backdropPath:     String?,
        overview:         String,
        releaseDate:      String,
        voteAverage:      Double,
        mediaType:        String,
        genreIds:         List<Int>?,
        voteCount:        Int,
        adult:            Boolean,
        originalLanguage: String?,
        originalTitle:    String?,
        mask:             Int,
        marker:           Any?,
    ) : this(
        id, title, posterPath, backdropPath, overview, releaseDate, voteAverage, mediaType,
        if ((mask and 0x100) != 0) emptyList() else genreIds!!,
        if ((mask and 0x200) != 0) 0 else voteCount,
        if ((mask and 0x400) != 0) false else adult,
        if ((mask and 0x800) != 0) "" else originalLanguage!!,
        if ((mask and 0x1000) != 0) "" else originalTitle!!,
    )

    /** The year part of [releaseDate], e.g. "2021" for "2021-05-03"; blank when the date is. */
    val year: String
        get() = releaseDate.take(4)

    val posterUrl: String?
        get() = TmdbImages.INSTANCE.url(posterPath, "w500")

    val backdropUrl: String?
        get() = TmdbImages.INSTANCE.url(backdropPath, "w780")

    /** The backdrop at the size for the full-width hero banner. */
    val backdropHeroUrl: String?
        get() = TmdbImages.INSTANCE.url(backdropPath, "w1280")
}
