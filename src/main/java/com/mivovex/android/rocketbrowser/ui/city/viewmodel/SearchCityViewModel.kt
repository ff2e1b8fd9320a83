/*
 * Turns a city name into the index letter it is listed under: the uppercase first letter of its
 * pinyin, or "#" when that letter is not A–Z. When the trie and dictionary config in ConfigHolder
 * are available, dictionary words found in the name are converted as whole words through the
 * dictionaries, and the remaining characters are converted one by one through
 * DisplayUtils.toPinyin. Without that config, every character goes through toPinyin. Four shared
 * flows, for search terms, results, cities and letters, are each exposed as a read-only view over
 * a mutable one.
 */
package com.mivovex.android.rocketbrowser.ui.city.viewmodel

import androidx.lifecycle.ViewModel
import city.CityItem
import collector.MatchCollector
import app.adhelper.DisplayUtils
import app.adhelper.NumberUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent
import sorting.MatchComparators
import trie.TrieMatch
import node.TrieNode
import shared.ConfigHolder
import java.util.Locale
import java.util.TreeSet
import java.util.regex.Pattern

class SearchCityViewModel : ViewModel(), KoinComponent {

    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and a value emitted while nothing collects is lost.
     */
    val searchChannel = MutableSharedFlow<String>()
    val searchFlow = searchChannel.asSharedFlow()

    val resultChannel = MutableSharedFlow<MutableList<CityItem>>()
    val resultFlow = resultChannel.asSharedFlow()

    val cityChannel = MutableSharedFlow<MutableList<CityItem>>()
    val cityFlow = cityChannel.asSharedFlow()

    val letterChannel = MutableSharedFlow<MutableList<CityItem>>()
    val letterFlow = letterChannel.asSharedFlow()

    /**
     * Returns "" for an empty name. Otherwise it returns one character, such as "B" when the
     * pinyin starts with b, or "#".
     */
    fun getPinyinIndex(city: String): String {
        var pinyin = if (city.isEmpty()) {
            return ""
        } else {
            val map = ConfigHolder.trie
            val pinyinDicts = ConfigHolder.items
            val pinyinDictProvider = ConfigHolder.config
            if (city.isEmpty()) {
                ""
            } else if (map == null || pinyinDictProvider == null) {
                // Without the trie or the dictionary provider, each character is converted
                // separately.
                val sb = StringBuilder()
                for (i in city.indices) {
                    sb.append(DisplayUtils.toPinyin(city[i]))
                    if (i != city.length - 1) {
                        sb.append("")
                    }
                }
                sb.toString()
            } else {
                val result = MatchCollector(5)
                var treeNode = map.root as TrieNode
                val matches = result.matches
                // Pass 1: iterate text, find dictionary matches
                for (i in city.indices) {
                    val ch = city[i]
                    var currentState = treeNode
                    var nextState = currentState.nextState(ch, false)
                    // Follows failure links until some state has a transition on ch, so matching
                    // continues without restarting from the first character.
                    while (nextState == null) {
                        currentState = currentState.failure
                        nextState = currentState.nextState(ch, false)
                    }
                    treeNode = nextState

                    val hits = treeNode.emits ?: emptyList()
                    if (hits.isNotEmpty()) {
                        hits.forEach { keyword ->
                            val start = i - keyword.length + 1
                            // Matches are inclusive ranges. For example, a keyword of length 2
                            // ending at i = 3 starts at 2.
                            matches.add(TrieMatch(start, i, keyword)) //start,end闭区间
                        }
                    }
                }
                // Filter the list so it only contains matches which do not overlap
                var matchedArr: Array<TrieMatch>? = null

                if (matches == null) {
                    matchedArr = null
                } else {
                    val matchesClone = ArrayList<TrieMatch>(matches)
                    matchesClone.sortWith(MatchComparators.filterOrder)

                    // A TreeSet with no comparator needs TrieMatch to be Comparable; otherwise
                    // adding to it throws ClassCastException.
                    val discard = TreeSet<TrieMatch>()
                    var maxEnd = -1

                    //可累加地从左到右检查，抽出起点大于前面最大的「终点」，终点大于最大的终点的片段
                    for (interval in matchesClone) {
                        // Greedy keep. With intervals in filterOrder such as [0,1], [1,2], [2,3],
                        // the first sets maxEnd to 1, [1,2] overlaps and is discarded, and [2,3]
                        // is kept.
                        if (interval.start > maxEnd && interval.end > maxEnd) {
                            maxEnd = interval.end
                            continue
                        }
                        discard.add(interval)
                    }

                    matchesClone.removeAll(discard)
                    matchedArr = matchesClone.toTypedArray()
                }
                // Kept matches are put back in text order so the rebuild below can consume them
                // with one forward pointer.
                matchedArr!!.sortWith(NumberUtils.positionComparator)

                // Reconstruct
                val pinyinUnderlineBuilder = StringBuilder()
                var pointer = 0
                var arrPointer = 0

                while (pointer < city.length) {
                    if (arrPointer < matchedArr.size && pointer == matchedArr[arrPointer].start) {
                        val matchedWord = matchedArr[arrPointer].keyword

                        val pinyinDict = pinyinDicts?.firstOrNull {
                            it != null && it.keywords() != null && it.keywords()!!.contains(matchedWord)
                        }

                        // A matched word found in no dictionary throws IllegalArgumentException
                        // instead of falling back to per-character conversion.
                        requireNotNull(pinyinDict) { "No pinyin dict contains word: $matchedWord" }

                        val dictValue = pinyinDict.mapping()[matchedWord] as Array<String>

                        for (idx in dictValue.indices) {
                            pinyinUnderlineBuilder.append(dictValue[idx].uppercase(Locale.getDefault()))
                            if (idx != dictValue.size - 1) {
                                pinyinUnderlineBuilder.append("")
                            }
                        }
                        // Skips the characters the match covered, as measured by its size().
                        pointer += matchedArr.get(arrPointer).size()
                        arrPointer++
                    } else {
                        // Characters outside any kept match are converted one at a time.
                        pinyinUnderlineBuilder.append(DisplayUtils.toPinyin(city[pointer]))
                        pointer += 1
                    }
                }
                if (pointer != city.length) {
                    pinyinUnderlineBuilder.append("")
                }
                pinyinUnderlineBuilder.toString()
            }
        }
        pinyin = pinyin.uppercase()
        var first = pinyin[0].toString()
        // Digits, punctuation and anything else outside A–Z fall into the "#" group.
        if (!Pattern.compile("[A-Z]").matcher(first).matches()) {
            first = "#"
        }
        return first
    }

}
