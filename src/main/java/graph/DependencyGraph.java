/*
 * Resolves the nodes of a dependency graph in passes. Pending nodes resolve once their incoming
 * edges are satisfied: all of them for conjunctive nodes, or any one for the others. Resolving a
 * node fires its outgoing automatic and conditional edges, while labeled edges wait for
 * markLabelSatisfied. Nodes move from pending to resolved only inside drainResolved, which repeats
 * until a pass resolves nothing. The add*Edge methods record each edge on both of its endpoints,
 * which isReady and notifyOutgoing rely on.
 */
package graph;

import java.util.ArrayList;

public final class DependencyGraph {
    public final ArrayList<Node> roots = new ArrayList<Node>();
    public final ArrayList<Node> resolved = new ArrayList<Node>();
    public final ArrayList<Node> pending = new ArrayList<Node>();

    public static class Condition {
        public final String description;
        public Condition(String desc) { this.description = desc; }
        public boolean isSatisfied() { throw null; }
    }

    public static class Label {
        public final String text;
        public Label(String text) { this.text = text; }
    }

    public static class Edge {
        public final Node from;
        public final Node to;
        public final Label label; // null = auto, non-null = manual trigger
        /**
         * Set to 1 once the edge has fired; isReady and markLabelSatisfied compare against 1.
         */
        public int satisfied = 0;
        public final Condition condition;

        public Edge(Node from, Node to) {
            this.from = from;
            this.to = to;
            this.label = null;
            this.condition = null;
        }

        public Edge(Node from, Node to, Label label) {
            if (label == null) throw new IllegalArgumentException();
            this.from = from;
            this.to = to;
            this.label = label;
            this.condition = null;
        }

        public Edge(Node from, Node to, Condition condition) {
            if (condition == null) throw new IllegalArgumentException();
            this.from = from;
            this.to = to;
            this.label = null;
            this.condition = condition;
        }

        public String toString() {
            String type = (label != null) ? label.text : (condition != null) ? condition.description : "auto";
            return "[" + from.name + " -> " + to.name + " <" + type + ">]";
        }
    }

    public static class Node {
        public final String name;
        public final boolean repeatable;
        public final boolean conjunctive;
        public ArrayList<Edge> outgoing;
        public ArrayList<Edge> incoming;
        /**
         * Set to 1 once the node is resolved; tryResolve checks it so a node resolves at most
         * once.
         */
        public int state = 0;
        /**
         * Counts the edges this node has fired. For a non-repeatable node, markLabelSatisfied
         * fires labeled edges only while this is zero.
         */
        public int satisfiedCount = 0;

        /**
         * Defaults to non-repeatable and conjunctive.
         */
        public Node(String name) { this(name, false, true); }

        public Node(String name, boolean repeatable, boolean conjunctive) {
            this.name = name;
            this.repeatable = repeatable;
            this.conjunctive = conjunctive;
        }

        public void addOutgoing(Edge edge) {
            if (outgoing == null) outgoing = new ArrayList<Edge>();
            outgoing.add(edge);
        }

        public void addIncoming(Edge edge) {
            if (incoming == null) incoming = new ArrayList<Edge>();
            incoming.add(edge);
        }

        /**
         * A node with no incoming edges is always ready. A conjunctive node needs every incoming
         * edge satisfied; any other node needs at least one.
         */
        public final boolean isReady() {
            if (incoming == null) return true;
            if (conjunctive) {
                for (Edge e : incoming) {
                    if (e.satisfied != 1) return false;
                }
                return true;
            } else {
                for (Edge e : incoming) {
                    if (e.satisfied == 1) return true;
                }
                return false;
            }
        }

        public void onResolved() {}

        /**
         * The state is set before onResolved and edge notification, so a re-entrant call from
         * onResolved cannot resolve the node twice.
         */
        public final boolean tryResolve() {
            if (state == 1 || !isReady()) return false;
            state = 1;
            onResolved();
            notifyOutgoing();
            return true;
        }

        /**
         * Labeled edges are skipped, and a conditional edge fires only if its condition holds. A
         * non-repeatable node stops after the first edge it fires: with outgoing automatic edges A
         * then B, only A is satisfied.
         */
        public final void notifyOutgoing() {
            if (outgoing != null) {
                for (Edge e : outgoing) {
                    if (e.label != null) continue; // skip label-triggered edges
                    if (e.condition != null && !e.condition.isSatisfied()) continue;
                    satisfiedCount++;
                    e.satisfied = 1;
                    if (!repeatable) break;
                }
            }
        }

        public String toString() {
            return "[" + name + " " + state + "]";
        }
    }

    public void addRoot(Node node) {
        if (!roots.contains(node)) {
            roots.add(node);
        }
    }

    public void addEdge(Node from, Node to) {
        Edge edge = new Edge(from, to);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    public void addLabeledEdge(Node from, Node to, Label label) {
        Edge edge = new Edge(from, to, label);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    public void addConditionalEdge(Node from, Node to, Condition condition) {
        Edge edge = new Edge(from, to, condition);
        to.addIncoming(edge);
        from.addOutgoing(edge);
    }

    /**
     * Only resolved nodes fire their edges here, and the label is matched by identity, not by
     * text. A non-repeatable node that has already fired any edge is skipped, and after one firing
     * its loop stops. Pending nodes are then checked again.
     */
    public void markLabelSatisfied(Label label) {
        for (int i = 0; i < resolved.size(); i++) {
            Node node = resolved.get(i);
            if (node.outgoing != null && (node.repeatable || node.satisfiedCount <= 0)) {
                for (Edge e : node.outgoing) {
                    if (e.satisfied == 1 || e.label != label) continue;
                    e.satisfied = 1;
                    node.satisfiedCount++;
                    if (!node.repeatable) break;
                }
            }
        }
        drainResolved();
    }

    public void drainResolved() {
        boolean progress;
        do {
            progress = false;
            // The loop runs backwards, so removing index i does not shift the entries not yet
            // visited. A full pass repeats while anything resolved, because one resolution can
            // make ready a node already passed over.
            for (int i = pending.size() - 1; i >= 0; i--) {
                Node node = pending.get(i);
                if (node.tryResolve()) {
                    pending.remove(i);
                    resolved.add(node);
                    progress = true;
                }
            }
        } while (progress);
    }

    public void enqueueRoots() {
        // Every root is queued, and then whatever becomes ready is resolved.
        pending.addAll(roots);
        drainResolved();
    }
}
