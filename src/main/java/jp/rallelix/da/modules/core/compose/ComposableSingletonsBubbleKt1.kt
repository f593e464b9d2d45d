/*
 * Lays out twelve Bubble calls in a frame so that each BubbleTail side appears with three
 * TailPosition values: start, center and end for top and bottom tails, and top, center and bottom
 * for start and end tails. The outer Column stacks three children: a top row, a middle row holding
 * a start column and an end column, and a bottom row. Each bubble takes its inner content from a
 * matching value in ComposableSingletonsBubbleKt. All twelve share the same 64.dp size and 16.dp
 * spacing.
 */
package jp.rallelix.da.modules.core.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The lambda in content is created once, when the object is initialized, and the same instance is
 * reused wherever content is referenced.
 */
internal object ComposableSingletonsBubbleKt1 {
    // Bubbles with their tail on each edge: top row, start and end columns, bottom row.
    val content: @Composable () -> Unit = {
        Column(
            modifier = Modifier.width(IntrinsicSize.Min).background(Color.White),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With IntrinsicSize.Min on the Column, its width is the largest minimum intrinsic
            // width among its children. This row and the bottom row each need three 64.dp bubbles
            // plus two 16.dp gaps, 3 × 64 + 2 × 16 = 224.dp, if Bubble measures at its given size.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                // Every edge offset in this layout is the same 16.dp, while center() takes no
                // argument.
                Bubble(
                    BubbleTail.Top(TailPosition.start(16.dp)),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.topStartContent,
                )
                Bubble(
                    BubbleTail.Top(TailPosition.center()),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.topCenterContent,
                )
                Bubble(
                    BubbleTail.Top(TailPosition.end(16.dp)),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.topEndContent,
                )
            }
            // fillMaxWidth spans only the intrinsic width set by the outer rows. SpaceBetween then
            // places the start column at one edge and the end column at the other, lining them up
            // under the first and last bubbles above. Without IntrinsicSize.Min, this row would
            // stretch to whatever width the parent allows.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                // Start-tail bubbles sit at the start edge, spaced 16.dp apart like the bubbles in
                // the rows.
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Bubble(
                        BubbleTail.Start(TailPosition.top(16.dp)),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.startTopContent,
                    )
                    Bubble(
                        BubbleTail.Start(TailPosition.center()),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.startCenterContent,
                    )
                    Bubble(
                        BubbleTail.Start(TailPosition.bottom(16.dp)),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.startBottomContent,
                    )
                }
                // End-tail bubbles sit at the end edge, mirroring the start column with the same
                // offsets.
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Bubble(
                        BubbleTail.End(TailPosition.top(16.dp)),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.endTopContent,
                    )
                    Bubble(
                        BubbleTail.End(TailPosition.center()),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.endCenterContent,
                    )
                    Bubble(
                        BubbleTail.End(TailPosition.bottom(16.dp)),
                        Modifier.size(64.dp),
                        content = ComposableSingletonsBubbleKt.endBottomContent,
                    )
                }
            }
            // Mirrors the top row with bottom tails, so the frame's widest rows share one width.
            Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                Bubble(
                    BubbleTail.Bottom(TailPosition.start(16.dp)),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.bottomStartContent,
                )
                Bubble(
                    BubbleTail.Bottom(TailPosition.center()),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.bottomCenterContent,
                )
                Bubble(
                    BubbleTail.Bottom(TailPosition.end(16.dp)),
                    Modifier.size(64.dp),
                    content = ComposableSingletonsBubbleKt.bottomEndContent,
                )
            }
        }
    }
}
