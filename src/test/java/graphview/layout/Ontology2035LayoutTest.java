/*
 * Checks Ontology2035Layout against exact positions. cornerModel builds two Concept nodes in
 * graph1 and, in graph2, four Ontology2035 corners with facts and a shared real fact. Each test
 * lays out such a model with one entry point. It then asserts where corners, facts and real facts
 * land, that moved nodes end in graph1, and how Cut and label adjustment behave.
 */
package graphview.layout;

import graphview.Configuration;
import graphview.MultipleGraphModel;
import graphview.graph.Graph;
import graphview.graph.Node;
import org.junit.Test;

import java.awt.Dimension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class Ontology2035LayoutTest {
    
    private static final String[] CORNERS = {"НАВЫКИ", "ИНСТРУМЕНТЫ", "ЗНАНИЯ", "ПОЗИЦИИ"};
    /**
     * The quadrant of each corner, in CORNERS order: (-, -), (+, -), (+, +), (-, +).
     */
    private static final int[][] SIGNS = {{-1, -1}, {1, -1}, {1, 1}, {-1, 1}};
    /**
     * Equal 20 by 10 boxes keep the overlap arithmetic exact.
     */
    private static final LabelAdjustNodeDataProvider SIZES = node -> new Dimension(20, 10);
    
    private final Ontology2035Layout layout = new Ontology2035Layout(new Configuration());
    
    // A concept node pinned at (30, 40), so the radius is 50, and the four corners in graph2 at
    // (k + 1, 0); the skills corner, labelled in lower case and spaced, has a long fact and a
    // short one that share a real fact.
    private static MultipleGraphModel cornerModel(boolean pinnedMap) {
        MultipleGraphModel model = new MultipleGraphModel(new Graph(), new Graph(), new Graph());
        Node concept = model.addNode(model.graph1, "Понятие", "Concept");
        concept.x = 30;
        concept.y = 40;
        concept.isFixed = pinnedMap;
        model.addNode(model.graph1, "Связь", "Concept", concept);
        for (int k = 0; k < 4; ++k) {
            // Corners link to concept, which is in graph1, so their edges stand only in mainGraph.
            // The first label matches "НАВЫКИ" only through the trimmed, case-blind match of
            // getNodeByLabelEx.
            Node corner = model.addNode(model.graph2, k == 0 ? " навыки " : CORNERS[k], "Ontology2035", concept);
            // Distinct x values keep the corners off one spot before any layout.
            corner.x = k + 1;
        }
        Node skills = model.graph2.nodes.get(0);
        Node longFact = model.addNode(model.graph2, "длинный факт", "Факт", skills);
        Node shortFact = model.addNode(model.graph2, "факт", "Факт", skills);
        model.addNode(model.graph2, "пример", "RealFact", longFact, shortFact);
        return model;
    }
    
    private static void assertAt(Node node, double x, double y) {
        assertEquals(x, node.x, 1e-9);
        assertEquals(y, node.y, 1e-9);
    }
    
    @Test
    public void layoutFixesCornersAtRadiusAndMovesOnlyTheMovedInNodes() {
        // A no-move concept layout of an identical model gives the concept positions and the
        // radius that the full layout is expected to reproduce.
        MultipleGraphModel reference = cornerModel(false);
        layout.doNoMoveConceptMapLayout(reference, 0.01, 0.05, SIZES);
        double rad = reference.graph1.getRadius();
        
        MultipleGraphModel model = cornerModel(false);
        layout.doOntology2035Layout(model, 0.01, 0.05, SIZES, false);
        for (int i = 0; i < 2; ++i) {
            assertAt(model.graph1.nodes.get(i), reference.graph1.nodes.get(i).x, reference.graph1.nodes.get(i).y);
        }
        for (int k = 0; k < 4; ++k) {
            Node corner = model.graph1.getNodeByLabelEx(CORNERS[k]);
            // Each corner is expected on its diagonal at 1.1 times that radius, and pinned.
            assertAt(corner, SIGNS[k][0] * 1.1 * rad, SIGNS[k][1] * 1.1 * rad);
            assertTrue(corner.isFixed);
        }
        Node fact = model.mainGraph.getNodeByLabelEx("факт");
        assertTrue(model.graph1.nodes.contains(fact));
        assertTrue(model.graph2.nodes.isEmpty() && model.graph2.edges.isEmpty());
        assertNotEquals(0, Math.hypot(fact.x, fact.y), 1);
    }
    
    @Test
    public void layoutAPutsCornersAtTwoRadiiWithTheirTiers() {
        // The pinned concept at (30, 40) keeps the radius at 50, so the corner offsets of 100 and
        // 150 below are two and three radii.
        MultipleGraphModel model = cornerModel(true);
        layout.doOntology2035LayoutA(model, 0.01, 0.05, SIZES, false);
        for (int k = 0; k < 4; ++k) {
            assertAt(model.graph1.getNodeByLabelEx(CORNERS[k]), SIGNS[k][0] * 100, SIGNS[k][1] * 100);
        }
        // facts on the line (-100, -50) to (-50, -100), shortest label first
        assertAt(model.graph1.getNodeByLabelEx("факт"), -87.5, -62.5);
        assertAt(model.graph1.getNodeByLabelEx("длинный факт"), -62.5, -87.5);
        // the shared real fact placed once, in the middle of (-100, -20) to (-20, -100)
        assertAt(model.graph1.getNodeByLabelEx("пример"), -60, -60);
    }
    
    @Test
    public void layoutBPutsOneCornerAtThreeRadii() {
        // Each B variant runs on a fresh model; only its own corner may move, and the rest must
        // stay at (j + 1, 0).
        for (int k = 0; k < 4; ++k) {
            MultipleGraphModel model = cornerModel(true);
            if (k == 0) {
                layout.doOntology2035LayoutBSkills(model, 0.01, 0.05, SIZES, false);
            } else if (k == 1) {
                layout.doOntology2035LayoutBInstruments(model, 0.01, 0.05, SIZES, false);
            } else if (k == 2) {
                layout.doOntology2035LayoutBKnowledge(model, 0.01, 0.05, SIZES, false);
            } else {
                layout.doOntology2035LayoutBPositions(model, 0.01, 0.05, SIZES, false);
            }
            for (int j = 0; j < 4; ++j) {
                Node corner = model.graph1.getNodeByLabelEx(CORNERS[j]);
                if (j == k) {
                    assertAt(corner, SIGNS[j][0] * 150, SIGNS[j][1] * 150);
                } else {
                    assertAt(corner, j + 1, 0);
                }
            }
        }
    }
    
    @Test
    public void cutStopsRepulsionBeyondTheCutDistance() {
        for (boolean withCut : new boolean[] {false, true}) {
            MultipleGraphModel model = new MultipleGraphModel(new Graph(), new Graph(), new Graph());
            model.addNode(model.graph1, "левый", "Concept").x = -150;
            model.addNode(model.graph1, "правый", "Concept").x = 150;
            // With zero gravitation only repulsion acts. The nodes are 300 apart, beyond the
            // default cutDistance of 200, so with Cut the right node must stay exactly at 150;
            // without Cut, a push of 10000 / 300² ≈ 0.11 per step moves it.
            layout.doOntology2035Layout(model, 0, 0, SIZES, withCut);
            assertEquals(withCut, model.graph1.nodes.get(1).x == 150);
        }
    }
    
    @Test
    public void overlappingLabelsArePushedApartAroundAFixedNode() {
        Configuration conf = new Configuration();
        // Zero repulsion and zero gravitation leave label adjustment as the only thing that can
        // move a node.
        conf.repulsion = 0;
        MultipleGraphModel model = new MultipleGraphModel(new Graph(), new Graph(), new Graph());
        Node fixed = model.addNode(model.graph1, "закреплён", "Concept");
        fixed.isFixed = true;
        Node free = model.addNode(model.graph1, "свободен", "Concept");
        free.x = 5;
        free.y = 1;
        new Ontology2035Layout(conf).doOntology2035Layout(model, 0, 0, SIZES, false);
        assertAt(fixed, 0, 0);
        // Two 20 by 10 boxes overlap only while |dx| < 20 and |dy| < 10, so at least one of these
        // must fail.
        assertFalse(Math.abs(free.x) < 20 - 1e-9 && Math.abs(free.y) < 10 - 1e-9);
    }
    
    @Test
    public void missingCornerLeavesTheOthersPlaced() {
        MultipleGraphModel model = cornerModel(true);
        // The "ЗНАНИЯ" corner leaves only graph2's node list; its edge stays in mainGraph.
        model.graph2.nodes.remove(model.graph2.getNodeByLabelEx("ЗНАНИЯ"));
        layout.doOntology2035LayoutA(model, 0.01, 0.05, SIZES, false);
        // The other corners are still expected at two radii in their own quadrants.
        assertAt(model.graph1.getNodeByLabelEx("ПОЗИЦИИ"), -100, 100);
        assertAt(model.graph1.getNodeByLabelEx("НАВЫКИ"), -100, -100);
    }
}
