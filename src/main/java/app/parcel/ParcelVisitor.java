/*
 * Declares an interface with no methods, so it carries no behavior of its own.
 */
package app.parcel;

public interface ParcelVisitor {}
