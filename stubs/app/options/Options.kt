// A stand-in for the outside animation library's composition, which keyframe parsing is given.
package app.options

class Options
