/*
 * Turns deep-link data into screen navigation. Arguments are built from a URL or a JSON object,
 * and execute then does two things: it logs a notification-opened analytics event when the
 * arguments carry an id, and it sends them to the handler registered for their request type. Most
 * handlers call the navigation callbacks directly. The posts and walls handlers first fetch data
 * on the io scheduler and navigate on the Android main thread. Arguments can also be passed to a
 * live view through the notifications repository, and isViewAttached reports whether any such view
 * is listening.
 */
package uk.co.valroro.disciple.core.deeplink

import android.os.Build
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import uk.co.valroro.disciple.core.BuildConfig
import account.auth.NotificationsRepository
import uk.co.valroro.disciple.core.repository.analytics.AnalyticsRepository
import uk.co.valroro.disciple.core.repository.analytics.model.EventType
import uk.co.valroro.disciple.core.service.analytics.dto.EventDto
import app.api.members.MembersApi
import app.api.posts.PostsApi
import app.groups.convert.GroupConverter
import uk.co.valroro.disciple.core.kernel.model.entity.Group

/**
 * The two APIs are used only by the posts and walls handlers. The repositories serve analytics
 * logging and hand-off to a live view.
 */
class DeepLinkExecutor(
		val postsService: PostsApi,
		val membersService: MembersApi,
		var accountNotificationsRepository: NotificationsRepository,
		var analyticsRepository: AnalyticsRepository) {

	companion object {

		/**
		 * Tab indices passed to openFM: the messages handler opens TAB_MESSAGES and the friends
		 * handler opens TAB_REQUESTS.
		 */
		const val TAB_MESSAGES = 0
		const val TAB_FRIENDS = 1
		const val TAB_REQUESTS = 2
	}

	/**
	 * Puts path and shareable into a body object and stores it under the first root key as a
	 * serialized JSON string, not as a nested object. For example, url "x" and true produce a root
	 * whose value is the string {"path":"x","shareable":true}.
	 */
	fun create(url: String, sharable: Boolean): DeepLinkArguments {
		val root = JsonObject()
		val body = JsonObject()
		body.addProperty("path", url)
		body.addProperty("shareable", sharable)
		root.addProperty(DeepLinkArguments.JSON_ROOT_KEYS[0], Gson().toJson(body))
		return create(root)
	}

	fun create(jsonObject: JsonObject): DeepLinkArguments {
		return DeepLinkArguments.create(jsonObject)
	}

	/**
	 * Analytics are sent before dispatch, so an opened notification is counted even when its type
	 * has no handler. Each event gets a fresh random UUID and carries the app version code and the
	 * device SDK level.
	 */
	fun execute(deepLinkNavigation: DeepLinkNavigation, appWasDead: Boolean, args: DeepLinkArguments) {
		args.id?.let {
			val eventDto = EventDto("", hashMapOf("key" to "android",
					"push_notification_id" to it), System.currentTimeMillis(), EventType.NOTIFICATIONNS_OPENED.value)
			analyticsRepository.sendEvent(UUID.randomUUID().toString(), eventDto, "${BuildConfig.VERSION_CODE}", "${Build.VERSION.SDK_INT}")
		}
		// A type with no entry in the map is silently ignored. UNKNOWN has an entry and falls back
		// to the landing screen.
		val function = executors[args.type]
		if (function != null) {
			function(deepLinkNavigation, args, appWasDead)
		}
	}

	/**
	 * FAN_WALLS and GROUPS reuse the walls logic, so all three resolve the group's kind from the
	 * server before choosing a screen.
	 */
	private val executors: Map<DeepLinkRequestType, (DeepLinkNavigation, DeepLinkArguments, Boolean) -> Unit> = mapOf(

			DeepLinkRequestType.LIVE to { it, arguments, appWasDead -> live(it, arguments, appWasDead) },
			DeepLinkRequestType.HTTP to { it, arguments, appWasDead -> http(it, arguments, appWasDead) },
			DeepLinkRequestType.POSTS to { it, arguments, appWasDead -> posts(it, arguments, appWasDead) },
			DeepLinkRequestType.WALLS to { it, arguments, appWasDead -> walls(it, arguments, appWasDead) },
			DeepLinkRequestType.ONEFEED to { it, arguments, appWasDead -> onefeed(it, arguments, appWasDead) },
			DeepLinkRequestType.FAN_WALLS to { it, arguments, appWasDead -> fanWalls(it, arguments, appWasDead) },
			DeepLinkRequestType.GROUPS to { it, arguments, appWasDead -> groups(it, arguments, appWasDead) },
			DeepLinkRequestType.IMMERSIVE to { it, arguments, appWasDead -> immersive(it, arguments, appWasDead) },
			DeepLinkRequestType.PURCHASES_PREMIUM to { it, arguments, appWasDead -> purchasesPremium(it, arguments, appWasDead) },
			DeepLinkRequestType.PROFILE to { it, arguments, appWasDead -> profile(it, arguments, appWasDead) },
			DeepLinkRequestType.MUSIC to { it, arguments, appWasDead -> music(it, arguments, appWasDead) },
			DeepLinkRequestType.ARCHIVE to { it, arguments, appWasDead -> archive(it, arguments, appWasDead) },
			DeepLinkRequestType.EVENTS to { it, arguments, appWasDead -> events(it, arguments, appWasDead) },
			DeepLinkRequestType.FRIENDS to { it, arguments, appWasDead -> friends(it, arguments, appWasDead) },
			DeepLinkRequestType.MESSAGES to { it, arguments, appWasDead -> messages(it, arguments, appWasDead) },
			DeepLinkRequestType.ARTICLES to { it, arguments, appWasDead -> articles(it, arguments, appWasDead) },
			DeepLinkRequestType.HASH_TAGS to { it, arguments, appWasDead -> hashTags(it, arguments, appWasDead) },
			DeepLinkRequestType.USERS to { it, arguments, appWasDead -> users(it, arguments, appWasDead) },
			DeepLinkRequestType.GROUP_DASHBOARD to { it, arguments, appWasDead -> groupDashboard(it, arguments, appWasDead) },
			DeepLinkRequestType.LANDING_SECTION to { it, arguments, appWasDead -> landingSection(it, arguments, appWasDead) },
			DeepLinkRequestType.SEARCH to { it, arguments, appWasDead -> search(it, arguments, appWasDead) },
			DeepLinkRequestType.SEARCH_MEMBERS to { it, arguments, appWasDead -> searchMembers(it, arguments, appWasDead) },
			DeepLinkRequestType.LANDING_SECTION to { it, arguments, appWasDead -> landingSection(it, arguments, appWasDead) },
			DeepLinkRequestType.UNKNOWN to { it, arguments, appWasDead -> unknown(it, arguments, appWasDead) })

	/**
	 * True while the repository reports deep-link observers, meaning a view can take arguments
	 * through sendGcmToView.
	 */
	fun isViewAttached(): Boolean {
		return accountNotificationsRepository.hasDeepLinkObservers()
	}

	fun sendGcmToView(args: DeepLinkArguments) {
		accountNotificationsRepository.publishDeepLink(args)
	}

	private fun live(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// The second path segment, if there is one, is the tab. For example, params ["live",
		// "schedule"] give tab "schedule", and a lone "live" gives null. A segment that is not a
		// String makes the cast throw.
		val tab = if (arguments.path.params.size > 1) arguments.path.params[1] as String else null
		navigation.deepLinkHandler().openLive(false, tab)
	}

	private fun http(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// The whole path string is opened as the web address, with the shareable flag passed
		// along.
		navigation.deepLinkHandler().openWebView(arguments.path.toString(), arguments.shareable)
	}

	private fun posts(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		val idString = arguments.params?.id
		if (idString != null) {
			// The id goes through Long and back, so "0042" is requested as "42", and a non-numeric
			// id throws before any request is made.
			val call = postsService.getPost(idString.toLong().toString())
			// The request runs on io and its result is handled on the main thread. A left result
			// does nothing, and a right result opens the post using the id the server returned.
			call.observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
					.subscribe { post -> post.either({}, { p -> navigation.deepLinkHandler().openPost(p.post.id.toString(), appWasDead) }) }
		}
	}

	private fun walls(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {

		// Only Wall params with a non-null key lead to navigation; anything else does nothing.
		when (arguments.params) {
			is DeepLinkParams.Wall -> if ((arguments.params as DeepLinkParams.Wall).key != null) {
				val deepLinkParams = arguments.params
				// A failed fetch becomes an empty stream, so no screen opens. The child flag is
				// checked before the fan flag, so a group marked both opens as a subgroup wall.
				// Both flags are force-unwrapped and must be set on the converted group.
				membersService.getGroup((deepLinkParams as DeepLinkParams.Wall).key!!)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.flatMap { g -> g.either({ Observable.empty<Group>() }, { Observable.just(GroupConverter.convertGroup(it.group)) }) }
						.subscribe { g ->
							if (g.isChild!!)
								navigation.deepLinkHandler().openSubgroupWall(g.key!!, appWasDead)
							else if (g.isFan!!)
								// The fan wall receives the whole converted group, while the other
								// two walls receive only its key.
								navigation.deepLinkHandler().openFanWall(g, appWasDead)
							else
								navigation.deepLinkHandler().openGroupWall(g.key!!, appWasDead)
						}
			}
			else -> {}
		}
	}

	private fun onefeed(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		navigation.deepLinkHandler().openOneFeed(appWasDead)
	}

	private fun fanWalls(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		walls(navigation, arguments, appWasDead)
	}

	private fun groups(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		walls(navigation, arguments, appWasDead)
	}

	private fun immersive(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		when (arguments.params) {
			is DeepLinkParams.Wall -> if ((arguments.params as DeepLinkParams.Wall).key != null) {
				// Opens the immersive view straight from the key, with no group lookup.
				navigation.deepLinkHandler().openGroupImmersive((arguments.params as DeepLinkParams.Wall).key!!, appWasDead)
			}
			else -> {}
		}
	}

	private fun purchasesPremium(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		navigation.deepLinkHandler().openPremium(appWasDead)
	}

	private fun profile(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// Opens the account screen and ignores all arguments.
		navigation.navigationHandler().startAccountActivity()
	}

	/**
	 * An id opens that track; with no id the music pager opens instead.
	 */
	private fun music(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		val idString = arguments.params?.id
		if (idString != null) {
			navigation.deepLinkHandler().openMusicTrack(idString, appWasDead)
		} else
			navigation.navigationHandler().startMusicPagerActivity()
	}

	private fun archive(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		when (arguments.params) {
			is DeepLinkParams.Archive -> {
				// Both the all-content case and an archive without an id open id -1 with the name
				// "archive". Only a concrete id opens with an empty name.
				if ((arguments.params as DeepLinkParams.Archive).allContent()) {
					navigation.deepLinkHandler().openArchive(-1L, "archive", appWasDead)

				} else {
					if ((arguments.params as DeepLinkParams.Archive).id != null) {
						navigation.deepLinkHandler().openArchive((arguments.params as DeepLinkParams.Archive).id ?: -1L, "", appWasDead)

					} else {
						navigation.deepLinkHandler().openArchive(-1L, "archive", appWasDead)
					}
				}
			}
			else -> {}
		}
	}

	private fun events(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {


		// Only a GenericId with an id of 0 or more opens a single event. A negative id, a null id
		// or any other params type opens the events list; for example, id -1 shows the list.
		when (arguments.params) {
			is DeepLinkParams.GenericId -> if ((arguments.params as DeepLinkParams.GenericId).id != null && (arguments.params as DeepLinkParams.GenericId).id!! >= 0) {
				navigation.deepLinkHandler().openEvent((arguments.params as DeepLinkParams.GenericId).id!!, appWasDead)
			} else {
				navigation.deepLinkHandler().openEvents(appWasDead)
			}
			else -> navigation.deepLinkHandler().openEvents(appWasDead)
		}
	}

	private fun friends(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		when (arguments.params) {
			is DeepLinkParams.Friends -> if ((arguments.params as DeepLinkParams.Friends).friendId != null) {

				// Returning here keeps the path check below from also opening the friends screen.
				navigation.navigationHandler().startFriendAccountActivity((arguments.params as DeepLinkParams.Friends).friendId!!)
				return
			}
			else -> {}
		}

		// A second path segment equal to "requests" opens the requests tab. Any other path opens
		// followers, and that call takes no appWasDead flag.
		if (arguments.path.params.size > 1 && arguments.path.params[1] as String == "requests") {
			navigation.deepLinkHandler().openFM(TAB_REQUESTS, appWasDead)
		} else {
			navigation.deepLinkHandler().openFriendsAndFollowersFollowers()
		}
	}

	private fun messages(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// Only Messages params navigate: a conversation id opens that conversation, otherwise the
		// messages tab opens. Any other params type does nothing.
		when (arguments.params) {
			is DeepLinkParams.Messages -> {
				val messages = arguments.params as DeepLinkParams.Messages
				if (messages.conversationId != null)
					navigation.deepLinkHandler().openFMConversation(messages.conversationId!!)
				else
					navigation.deepLinkHandler().openFM(TAB_MESSAGES, appWasDead)
			}
			else -> {}
		}
	}

	private fun articles(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		val objectId = arguments.params?.id
		if (objectId != null) {
			// A non-numeric id makes toLong throw here, because no exception is caught.
			navigation.deepLinkHandler().openArticle(objectId.toLong(), appWasDead)
		}
	}

	private fun search(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// A missing "query" entry becomes an empty string, so the search screen still opens, just
		// unfiltered.
		var query = arguments.path.queryMap["query"] as String?
		if (query == null) query = ""
		println("search opening $query")
		navigation.deepLinkHandler().openSearch(query, appWasDead)
	}


	private fun searchMembers(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		// Same query handling as search, but it opens the members search screen.
		var query = arguments.path.queryMap["query"] as String?
		if (query == null) query = ""
		println("search opening $query")
		navigation.deepLinkHandler().openMembersSearch(query, appWasDead)
	}

	private fun users(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		val objectId = arguments.params?.id
		if (objectId != null)
			// A non-numeric id throws inside the try and is swallowed, so nothing opens.
			try {
				navigation.navigationHandler().startFriendAccountActivity(objectId.toLong())
			} catch (ex: Exception) {
			}
	}

	private fun hashTags(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		when (arguments.params) {
			is DeepLinkParams.HashTag -> {
				val deepLinkParams = arguments.params as DeepLinkParams.HashTag?
				val hash = deepLinkParams!!.hash()
				if (hash != null)
					navigation.deepLinkHandler().openGroup(hash, appWasDead)
			}
			else -> {}
		}
	}

	private fun groupDashboard(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		navigation.deepLinkHandler().openGroupDashboard(appWasDead)
	}

	private fun landingSection(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		navigation.deepLinkHandler().openLanding(appWasDead)
	}

	/**
	 * Unrecognised links land on the same screen as LANDING_SECTION.
	 */
	private fun unknown(navigation: DeepLinkNavigation, arguments: DeepLinkArguments, appWasDead: Boolean) {
		navigation.deepLinkHandler().openLanding(appWasDead)
	}
}
