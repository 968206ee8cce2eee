/*
 * Declares no members, so any class may implement it as a marker.
 */
package types

interface FilterMode
