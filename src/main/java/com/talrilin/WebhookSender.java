/*
 * Posts messages to a webhook URL on one shared daemon thread, spacing the start of each post by a
 * fixed minimum gap. send reserves a start time from a shared atomic counter and schedules doSend
 * with the matching delay. doSend builds a JSON body whose shape depends on the format, posts it
 * through a shared HttpClient and only logs failures. Callers get no result, status or exception
 * back.
 */
package com.talrilin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Envía mensajes a una URL de webhook (Discord/Slack/...) en otro hilo, con una cola y
 * rate-limit (600 ms entre envíos).
 */
public class WebhookSender {

    private static final long MIN_INTERVAL_MS = 600;
    /**
     * Earliest epoch-millisecond time the next send may start; it starts at 0, so the first call
     * is scheduled with no delay.
     */
    private static final AtomicLong NEXT_SLOT = new AtomicLong();

    private static final ScheduledExecutorService SENDER =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "TalriLin-webhook");
                // Being a daemon, this thread does not keep the JVM alive, so sends still queued
                // at shutdown may never run.
                t.setDaemon(true);
                return t;
            });

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(5))
            .build();

    public static void send(String url, String message, String format, int color,
                            String username, String avatar, String title) {
        long now = System.currentTimeMillis();
        // Each call reserves the next free slot in one atomic step, so sends start at least
        // MIN_INTERVAL_MS apart; three calls in the same millisecond run after 0, 600 and 1200 ms.
        long when = NEXT_SLOT.updateAndGet(slot -> Math.max(now, slot) + MIN_INTERVAL_MS) - MIN_INTERVAL_MS;
        SENDER.schedule(() -> doSend(url, message, format, color, username, avatar, title),
                when - now, TimeUnit.MILLISECONDS);
    }

    private static void doSend(String url, String message, String format, int color,
                               String username, String avatar, String title) {
        try {
            JsonObject body = new JsonObject();
            // A null or blank format falls back to the Discord shape, and lowercasing lets "EMBED"
            // match "embed"; any unrecognised value also lands in the default branch and uses the
            // "content" key.
            String f = format == null || format.isBlank() ? "discord" : format.toLowerCase();

            switch (f) {
                case "embed" -> {
                    JsonObject embed = new JsonObject();
                    if (title != null && !title.isBlank()) embed.addProperty("title", title);
                    embed.addProperty("description", message);
                    // A color of 0 is treated as unset and the key is left out.
                    if (color != 0) embed.addProperty("color", color);
                    embed.addProperty("timestamp", Instant.now().toString());
                    JsonArray arr = new JsonArray();
                    arr.add(embed);
                    body.add("embeds", arr);
                }
                case "slack", "telegram", "text" -> body.addProperty("text", message);
                default -> body.addProperty("content", message);   // discord
            }

            if (username != null && !username.isBlank()) body.addProperty("username", username);
            if (avatar != null && !avatar.isBlank()) body.addProperty("avatar_url", avatar);

            // A malformed URL makes URI.create throw here, which the outer catch turns into a log
            // line.
            HttpRequest req = HttpRequest.newBuilder(URI.create(url))
                    .timeout(Duration.ofSeconds(10))
                    .header("Content-Type", "application/json")
                    .POST(HttpRequest.BodyPublishers.ofString(body.toString()))
                    .build();

            // sendAsync returns at once, so the rate limit spaces when requests start, not when
            // they finish.
            HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
                    .thenAccept(resp -> {
                        // Responses outside 200–299 are only logged with their body; nothing is
                        // retried.
                        if (resp.statusCode() < 200 || resp.statusCode() >= 300)
                            TalriLin.LOGGER.warn("[TalriLin] Webhook falló ({}): {}", resp.statusCode(), resp.body());
                    })
                    .exceptionally(ex -> {
                        TalriLin.LOGGER.error("[TalriLin] Error webhook: {}", ex.getMessage());
                        return null;
                    });

        } catch (Exception e) {
            TalriLin.LOGGER.error("[TalriLin] Error enviando webhook: {}", e.getMessage());
        }
    }
}
