// Stand-in (stubs/) for the plugin-metrics client: the statistics service it reports to can't be reached
// here and no served package has this constructor, so it sends nothing.
package me.m0dex.funquiz.utils;

import me.m0dex.funquiz.FunQuiz;

public class Metrics {
	public Metrics(FunQuiz _plugin) {
	}
}
