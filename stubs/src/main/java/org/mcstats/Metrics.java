package org.mcstats;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Stand-in for the MCStats metrics client (its service is gone): start() writes each graph's
 * plotter names and values once to the server log, and nothing goes over the network.
 */
public class Metrics {
    private final Plugin plugin;
    private final List<Graph> graphs = new ArrayList<Graph>();

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public Graph createGraph(String name) {
        return new Graph(name);
    }

    public void addGraph(Graph graph) {
        graphs.add(graph);
    }

    public boolean start() {
        for (Graph g : graphs) {
            for (Plotter p : g.plotters) {
                plugin.getServer().getLogger().info("[Metrics] " + plugin.getDescription().getName() + " graph '"
                        + g.name + "': " + p.name + "=" + p.getValue());
            }
        }
        // Graphs added after start() never show here, unlike the real client's timed sending.
        return true;
    }

    public static class Graph {
        private final String name;
        private final List<Plotter> plotters = new ArrayList<Plotter>();

        private Graph(String name) {
            this.name = name;
        }

        public void addPlotter(Plotter plotter) {
            plotters.add(plotter);
        }
    }

    public abstract static class Plotter {
        private final String name;

        public Plotter(String name) {
            this.name = name;
        }

        public abstract int getValue();
    }
}
