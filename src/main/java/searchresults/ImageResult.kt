/*
 * Makes the images package's image result usable under searchresults.
 */
package searchresults

typealias ImageResult = images.ImageResult
