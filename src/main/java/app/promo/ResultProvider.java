/*
 * Something that can hand back its Presenter source.
 */
package app.promo;

interface ResultProvider {

    Presenter getSource();
}
