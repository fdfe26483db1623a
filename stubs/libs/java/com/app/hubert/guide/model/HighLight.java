// Stand-in for NewbieGuide (com.app.hubert.guide): the shape a highlighted view is cut out with.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }
}
