/*
 * Builds randomized in-memory demo data for the zlip screens: feed posts with polls, voice posts
 * with one audio attachment, threaded detail replies, profile replies wrapped around a parent
 * post, and tag suggestions. Every generator is a companion-object function with no shared state.
 * Each call sets its times relative to the current clock and draws values from Kotlin's Random,
 * ThreadLocalRandom or Math.random. generateDemoProfileReplies builds on the others: it takes
 * voice posts from generateVoizePost and turns the first item of generateDemoZlipPost into each
 * one's parent. Several generators loop over an inclusive 0..n range and so return n+1 items.
 */
package com.vr.heymandi.utils.ZlipUtils

import android.content.Context
import android.net.Uri
import com.vr.heymandi.R
import com.vr.heymandi.controller.zlip.model.Poll
import com.vr.heymandi.controller.zlip.model.PollOption
import com.vr.heymandi.controller.zlip.model.VoizeAudio
import com.vr.heymandi.controller.zlip.model.ZlipAttachment
import com.vr.heymandi.controller.zlip.model.ZlipItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyAndParentItem
import com.vr.heymandi.controller.zlip.model.ZlipProfileReplyItem
import com.vr.heymandi.controller.zlip.zlipCreation.model.ZlipTagSuggestion
import org.joda.time.DateTime
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class ZlipDemoUtils {

    /**
     * Companion-object functions let callers write ZlipDemoUtils.generateX without creating an
     * instance, and none of them read or write fields.
     */
    companion object {

        /**
         * Picks a date in the half-open range from start up to but not including end, because
         * Random.nextLong excludes its upper bound; begin 1000 ms and end 1500 ms give 1000..1499
         * ms.
         */
        private fun randomDateBetween(startCalendar: Calendar, endCalendar: Calendar): Date {
            val begin = startCalendar.timeInMillis
            val end = endCalendar.timeInMillis
            // When end is not after begin, the span falls back to 1 ms, so nextLong(0, 1) returns
            // 0 and the begin date comes back unchanged; begin 1500 and end 1000 give exactly
            // 1500.
            val diff = if (end > begin) end - begin else 1L
            val randomOffset = Random.nextLong(0, diff)
            return Date(begin + randomOffset)
        }


        /**
         * Returns one entry per voice post, which is number+1 entries because generateVoizePost
         * loops over 0..number. Each entry copies the voice post's fields and holds a single child
         * built from a newly generated demo post.
         */
        fun generateDemoProfileReplies(
            number: Int,
            context: Context
        ): ArrayList<ZlipProfileReplyAndParentItem> {

            val voizes = generateVoizePost(number, context)
            val items = ArrayList<ZlipProfileReplyAndParentItem>()

            for (x in voizes) {
                // One demo post serves as the parent of this reply
                val demoPost = generateDemoZlipPost(1).get(0)
                // The parent is filled from the demo post's fields under the names shown here, but
                // its postExpireAt takes the reply's expiry rather than the demo post's. Both
                // generators pass a non-null expireAt, so the !! assertions here and below hold
                // for this data.
                val parent = ZlipProfileReplyItem(
                    postID = demoPost.postID,
                    username = demoPost.username,
                    comment = demoPost.content,
                    createdAt = demoPost.createdAt,
                    upvote = demoPost.upvote,
                    downvote = demoPost.downvote,
                    userVote = demoPost.commentsCount,
                    uuid = demoPost.uuid,
                    commentID = demoPost.userID,
                    expireAt = demoPost.expireAt!!,
                    replyCount = demoPost.commentID,
                    likeCount = demoPost.parentCommentID,
                    shareCount = demoPost.depth,
                    postExpireAt = x.expireAt
                )

                val modifiedVoize = ZlipProfileReplyAndParentItem(
                    postID = x.postID,
                    username = x.username,
                    comment = x.content,
                    upvote = x.upvote,
                    downvote = x.downvote,
                    userVote = x.commentsCount,
                    createdAt = x.createdAt,
                    expireAt = x.expireAt!!,
                    replyCount = x.commentID,
                    likeCount = x.parentCommentID,
                    shareCount = 0,
                    uuid = x.uuid,
                    commentID = x.userID,
                    child = mutableListOf(parent)
                ).apply {
                    // attachments, theme and avatar are not constructor arguments here, so they
                    // are copied in apply; this carries the voice post's audio, theme and avatar
                    // over to the wrapped entry.
                    attachments = x.attachments
                    theme = x.theme
                    avatar = x.avatar
                }

                items.add(modifiedVoize)
            }



            return items
        }

        /**
         * Builds exactly number replies under parentID at the given depth, numbering commentIDs
         * after padding: padding 5 and number 3 give 6, 7 and 8. A caller that passes the count
         * already generated as padding therefore continues the sequence. number 0 yields an empty
         * list, and a negative number makes the ArrayList capacity constructor throw
         * IllegalArgumentException.
         */
        fun generateDetailReplies(
            parentID: Int,
            number: Int,
            depth: Int,
            padding: Int,
        ): ArrayList<ZlipItem> {

            val comments = ArrayList<ZlipItem>(number)
            val start = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, -2) // earliest: 2 days ago
            }
            val end = Calendar.getInstance() // latest: now
            val addDays = Calendar.getInstance().apply {
                add(Calendar.DAY_OF_MONTH, 2) // latest limit: 2 days from now
            }

            for (i in 0 until number) {
                // ensures commentID continues from padding
                val currentID = padding + i + 1
                // createdAt falls within the last two days and expiresAt within the next two, both
                // through randomDateBetween, so createdAt is always before the end instant and
                // expiresAt never before it.
                val createdAt = randomDateBetween(start, end)
                val expiresAt = randomDateBetween(end, addDays)

                // postID is fixed at 999 for every reply. The content string spells out i, depth,
                // parent and commentID, so each row shows where it sits in the generated tree.
                val fakeItem = ZlipItem(
                    postID = 999, // use negative or high ID for test range
                    username = "user_${Random.nextInt(1000, 9999)}",
                    content = "post $i | depth $depth | parent $parentID | commentID $currentID",
                    createdAt = createdAt,
                    upvote = Random.nextInt(0, 101),
                    downvote = Random.nextInt(0, 101),
                    commentsCount = 0,
                    uuid = UUID.randomUUID().toString(),
                    userID = Random.nextInt(1, 10000),
                    expireAt = expiresAt,
                    commentID = currentID,
                    parentCommentID = parentID,
                    depth = depth,
                    poll = null
                )

                comments.add(fakeItem)
            }

            return comments
        }


        /**
         * Builds number+1 voice posts. Each one has a single VoizeAudio pointing at the same raw
         * resource, a 100-sample random waveform, an avatar name from avatar0 to avatar5 and a
         * theme from theme1 to theme6.
         */
        fun generateVoizePost(number: Int, context: Context): ArrayList<ZlipItem> {

            val listFeeds = ArrayList<ZlipItem>()

            // Start date
            val startDate = Calendar.getInstance().apply {
                set(
                    DateTime.now().year, // year
                    DateTime.now().monthOfYear - 1, // month (0-based)
                    DateTime.now().dayOfMonth // day
                )
            }
            // Now
            val startDate_current = Calendar.getInstance()
            // Add days to the date
            val addDays = Calendar.getInstance().apply {
                set(
                    DateTime.now().year, // year
                    DateTime.now().monthOfYear - 1, // month (0-based)
                    DateTime.now().dayOfMonth + 2 // Increase date by 2 days
                )
            }
            // The android.resource URI combines the app package with the raw resource ID, so every
            // audio's processedUrl refers to the same file packaged with the app.
            val uri: Uri = Uri.parse("android.resource://${context.packageName}/${R.raw.demo}")




            // 0..number is inclusive, so number 3 produces four posts.
            for (x in 0..number) {



                // Calendar.set(year, month, day) leaves the time of day untouched, so startDate is
                // today at about the current time and addDays is two days later at that time. A
                // lenient Calendar rolls an overflowing day, such as the 31st plus 2, into the
                // next month. expireAt therefore lands anywhere from now to two days ahead, while
                // createdAt, drawn between startDate and startDate_current, stays within moments
                // of now.
                val randomTime = getRandomTime(startDate_current,addDays)
                val randomCreationTime = randomTime.time


                var randomAvatar = "avatar"+(0..5).random()

                // This random number from 0 to 200 becomes the post's uuid string below.
                val randomResponses = (0..200).random()

                // Epoch seconds serve as the audio id, the audio uuid and the postID, so items
                // built within the same second share them. toInt keeps the low 32 bits of the
                // Long, which equals the value while epoch seconds stay below Int.MAX_VALUE.
                val timeInSeconds = Date().time / 1000
                val uuid = timeInSeconds.toInt()
                val uuidString = timeInSeconds.toString()

                // Ten times ten gives 100 comma-separated samples.
                val waveForm = generateRandomWaveformString(10,10)


                val audi = VoizeAudio(
                    id = uuid,
                    uuid = uuidString,
                    waveform = waveForm,
                    processedUrl = uri.toString(),
                    duration = 5
                )

                val audios = mutableListOf<VoizeAudio>()
                audios.add(audi)

                val attachments = ZlipAttachment(
                    audio = audios

                )



                val theme = "theme"+(1..6).random()


                // Create the item with the calculated random date
                val extraPost = ZlipItem(
                    postID = timeInSeconds , // Adjust postID as needed
                    username = Date().time.toString ()  , // Adjust username as needed
                    content = "${timeInSeconds}: ${getRandomMessage()}",
                    upvote = (0..100).random(),
                    downvote = (0..100).random(),
                    commentsCount = 6,
                    createdAt = getRandomTime(startDate,startDate_current).time,
                    expireAt = randomCreationTime,
                    commentID = 0, // Adjust commentID as needed
                    parentCommentID = 0, // Adjust parentCommentID as needed
                    depth = 0, // Adjust depth as needed
                    uuid = randomResponses.toString(),
                    userID = 14,
                    attachments = attachments,
                    theme = theme,
                )
                extraPost.avatar = randomAvatar


                // Add the item to the list
                listFeeds.add(extraPost)
            }
            // Return the populated list of ZlipItems
            return listFeeds
        }

        /**
         * Builds limit+1 feed posts, and each carries the same four-option poll; the options' vote
         * counts 53 + 82 + 4 + 10 add up to the totalVotes of 149.
         */
        fun generateDemoZlipPost(limit: Int): ArrayList<ZlipItem> {

            val listFeeds = ArrayList<ZlipItem>()

            // Now
            val startDate_current = Calendar.getInstance()
            // Start of today
            val today = DateTime.now()
            // Unlike in generateVoizePost, this start is set to midnight with milliseconds
            // cleared, so createdAt falls anywhere from the start of today up to now.
            val startDate = Calendar.getInstance().apply {
                set(
                    today.year, // year
                    today.monthOfYear - 1, // month (0-based)
                    today.dayOfMonth, // day
                    0,
                    0,
                    0
                )
                set(Calendar.MILLISECOND, 0)
            }
            // Add days to the date
            val addDays = Calendar.getInstance().apply {
                // addDays copies the current instant and uses add, which rolls over month and year
                // ends, so it sits exactly two days after now and serves as the upper bound for
                // expireAt.
                timeInMillis = startDate_current.timeInMillis
                add(Calendar.DAY_OF_MONTH, 2) // Increase date by 2 days
            }



            for (x in 0..limit) {

                /** Option List **/
                val options = mutableListOf<PollOption>()
                options.add(
                    PollOption(
                        optionId = 1,
                        optionUuid = "uuid_1",
                        optionText = "Java",
                        voteCount = 53
                    )
                )
                options.add(
                    PollOption(
                        optionId = 2,
                        optionUuid = "uuid_2",
                        optionText = "Python",
                        voteCount = 82
                    )
                )
                options.add(
                    PollOption(
                        optionId = 3,
                        optionUuid = "uuid_3",
                        optionText = "C++",
                        voteCount = 4
                    )
                )
                options.add(
                    PollOption(
                        optionId = 4,
                        optionUuid = "uuid_4",
                        optionText = "Swift",
                        voteCount = 10
                    )
                )


                // About half the posts mark uuid_1 as already voted, because (0..1).random() picks
                // 1 with even odds.
                val poll: Poll? = Poll(
                    votedOptions = if ((0..1).random() == 1) listOf("uuid_1") else emptyList(),
                    options = options,
                    totalVotes = 149
                )


                val randomTime = getRandomTime(startDate_current,addDays)
                val randomCreationTime = randomTime.time

                // Posts built within the same second share a postID, and username is the current
                // epoch milliseconds as text.
                val timeInSeconds = Date().time / 1000

                // Create the item with the calculated random date
                val extraPost = ZlipItem(
                    postID = timeInSeconds , // Adjust postID as needed
                    username = Date().time.toString ()  , // Adjust username as needed
                    content = getRandomMessage(),
                    upvote = (0..100).random(),
                    downvote = (0..100).random(),
                    commentsCount = 6,
                    createdAt = getRandomTime(startDate,startDate_current).time,
                    expireAt = getRandomTime(startDate_current,addDays).time,
                    commentID = 0, // Adjust commentID as needed
                    parentCommentID = 0, // Adjust parentCommentID as needed
                    depth = 0, // Adjust depth as needed
                    uuid = "",
                    userID = 14,
                    poll = poll
                )


                // Add the item to the list
                listFeeds.add(extraPost)
            }
            // Return the populated list of ZlipItems
            return listFeeds
        }

        /**
         * (0..10).random() has eleven equally likely outcomes: 0 to 9 each select their own
         * message and 10 falls to the else branch, so each message appears with probability 1/11.
         */
        fun getRandomMessage(): String {


            return when (((0..10).random())) {
                0 -> "Nature's beauty is captivating\u2014every stroll through the forest is a reminder to appreciate the simple wonders around us."




                1 -> "Mental health matters. Prioritizing self-care and talking openly about it can make a huge difference in our lives."


                2 -> "Cooking is such a delightful and creative outlet. Experimenting with new recipes and ingredients can turn a mundane task into an exciting adventure. Plus, there's nothing quite like the satisfaction of sharing a delicious meal with loved ones."



                3 -> "Change is often daunting, but it's also a vital part of growth. Embracing new challenges and stepping out of our comfort zones can lead to unexpected opportunities and personal development. Let's welcome change with an open heart."



                4 -> "Technology has revolutionized how we connect with others, breaking down geographical barriers and fostering global communities. However, it's essential to balance screen time with real-world interactions to maintain meaningful relationships."



                5 -> "Everyone's sexual preferences and experiences are unique. Respecting these differences is fundamental to fostering a healthy and inclusive environment."


                6 -> "\u5728\u4efb\u4f55\u6027\u884c\u70ba\u4e2d\uff0c\u540c\u610f\u90fd\u662f\u5fc5\u9808\u7684\u3002\u9019\u95dc\u4fc2\u5230\u4e92\u76f8\u5c0a\u91cd\uff0c\u78ba\u4fdd\u96d9\u65b9\u90fd\u611f\u5230\u8212\u9069\u548c\u9858\u610f\u3002"

                7 -> "\u8207\u4f34\u4fb6\u4e00\u8d77\u63a2\u7d22\u89aa\u5bc6\u95dc\u4fc2\u53ef\u4ee5\u589e\u5f37\u5f7c\u6b64\u7684\u806f\u7e6b\u3002\n\u9019\u662f\u4e00\u500b\u767c\u73fe\u5f7c\u6b64\u9700\u6c42\u548c\u754c\u9650\u7684\u65c5\u7a0b\u3002"

                8 -> "\u5728\u89aa\u5bc6\u95dc\u4fc2\u4e2d\uff0c\u6027\u8a71\u984c\u7684\u958b\u653e\u548c\u8aa0\u5be6\u6e9d\u901a\u81f3\u95dc\u91cd\u8981\u3002\u9019\u4e0d\u50c5\u80fd\u589e\u9032\u5f7c\u6b64\u4e4b\u9593\u7684\u4fe1\u4efb\u548c\u7406\u89e3\uff0c\u9084\u80fd\u6df1\u5316\u96d9\u65b9\u7684\u60c5\u611f\u806f\u7e6b\u3002\n\u8207\u4f34\u4fb6\u5206\u4eab\u4f60\u7684\u9700\u6c42\u3001\u559c\u597d\u548c\u754c\u9650\uff0c\u6709\u52a9\u65bc\u5efa\u7acb\u66f4\u52a0\u89aa\u5bc6\u548c\u6eff\u610f\u7684\u95dc\u4fc2\u3002"

                9 -> "\u6bcf\u500b\u4eba\u7684\u6027\u504f\u597d\u548c\u7d93\u6b77\u90fd\u662f\u7368\u7279\u7684\u3002\u5c0a\u91cd\u9019\u4e9b\u5dee\u7570\uff0c\u4e0d\u50c5\u662f\u5c0d\u500b\u4eba\u81ea\u7531\u7684\u5c0a\u91cd\uff0c\u4e5f\u662f\u4fc3\u9032\u5065\u5eb7\u95dc\u4fc2\u7684\u57fa\u790e\u3002\n\n\u7406\u89e3\u548c\u63a5\u7d0d\u4e0d\u540c\u7684\u6027\u9700\u6c42\u548c\u754c\u9650\uff0c\u6709\u52a9\u65bc\u5efa\u7acb\u66f4\u548c\u8ae7\u548c\u6eff\u610f\u7684\u4eba\u969b\u95dc\u4fc2\u3002"

                else -> {
                    "\u5728\u793e\u6703\u4e2d\uff0c\u6027\u8a71\u984c\u5f80\u5f80\u662f\u7981\u5fcc\uff0c\u4f46\u516c\u958b\u8a0e\u8ad6\u6027\u554f\u984c\u6709\u52a9\u65bc\u6253\u7834\u9019\u4e9b\u7981\u5fcc\u3002\n\n\u54c8\u54c8\n\u9019\u7a2e\u958b\u653e\u7684\u614b\u5ea6\u53ef\u4ee5\u4fc3\u9032\u5c0d\u591a\u6a23\u6027\u6027\u53d6\u5411\u548c\u6027\u504f\u597d\u7684\u7406\u89e3\u548c\u63a5\u53d7\uff0c\u5f9e\u800c\u5275\u9020\u4e00\u500b\u66f4\u52a0\u5305\u5bb9\u548c\u53cb\u5584\u7684\u793e\u6703\u74b0\u5883\u3002"

                }

            }
        }

        /**
         * Returns a new Calendar at a random instant between the two bounds, inclusive of both
         * ends and in either argument order; begin 2000 ms and end 1000 ms are swapped and give a
         * value in 1000..2000. nextLong excludes its bound, hence finish + 1L, and equal bounds
         * return that instant directly. Neither input Calendar is modified.
         */
        fun getRandomTime(begin: Calendar, end: Calendar): Calendar {
            val beginMillis = begin.timeInMillis
            val endMillis = end.timeInMillis

            // Ensure beginMillis <= endMillis
            val start = min(beginMillis, endMillis)
            val finish = max(beginMillis, endMillis)

            // If both are the same, use that time
            val randomMillis = if (start != finish) ThreadLocalRandom.current().nextLong(start, finish + 1L) else start

            return Calendar.getInstance().apply {
                timeInMillis = randomMillis
            }
        }

        /**
         * Returns the commentID of a random element, or 0 for an empty list, because List.random
         * throws NoSuchElementException on an empty collection.
         */
        fun getParentCommentID(list : ArrayList<ZlipItem>): Int {
            if (list.isEmpty()) {
                return 0
            } else {
                return list.random().commentID
            }
        }

        /**
         * Produces amount times size samples joined by commas, each formatted to three decimals.
         */
        fun generateRandomWaveformString(amount: Int, size: Int = 10): String {
            val randomSamples = (0 until amount * size).map {
                val random = Math.random()
                // Weighted buckets: about 60% of samples fall in 0..0.25, 30% in 0.25..0.75 and
                // 10% in 0.75..1.0, so low values dominate with occasional peaks. Every bucket
                // already lies within 0..1, so coerceIn only guards the float conversion.
                val weightedRandom = when {
                    random < 0.6 -> Math.random() * 0.25
                    random < 0.9 -> 0.25 + Math.random() * 0.5
                    else -> 0.75 + Math.random() * 0.25
                }.toFloat()

                String.format("%.3f", weightedRandom.coerceIn(0f, 1f))
            }

            return randomSamples.joinToString(",")
        }

        /**
         * Returns number+1 tags because the loop is inclusive. Each tag is the index, a dot and a
         * random digit from 0 to 3, so number 2 could yield 0.3, 1.0 and 2.2.
         */
        fun generateHashtag(number: Int): List<ZlipTagSuggestion> {

            // Create a list to store the ZlipTagSuggestion objects
            val listFeeds = ArrayList<ZlipTagSuggestion>()

            for (x in 0..number) {


                // Add the item to the list
                listFeeds.add(
                    ZlipTagSuggestion(
                    tag = x.toString ()+ "."+(0..3).random()
                ))
            }
            // Return the populated list of ZlipTagSuggestions
            return listFeeds
        }









    }
}
